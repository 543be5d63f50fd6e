/*
 * Follows the first launch across activities. Each step reads the Intent recorded by the
 * application and builds the next activity from it: WelcomeActivity's skip leads to Language with
 * type welcome, then SplashScreen, then Login. Language's type extra decides what Next does. With
 * welcome it goes on to SplashScreen. With setting or menu it saves the choice and finishes, and
 * only menu posts a UrlHolder event on the shared EventBus. The test instance subscribes to that
 * bus to count the events. Preferences written earlier in a test are read later in the same test,
 * which the repeat-launch check and the menu step rely on.
 */
package com.example.status.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.example.status.Util.AppSession;
import com.rewardswin.run.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import stubs.server.StubServer;

/** First launch: WelcomeActivity's slides, the language choice, SplashScreen, Login. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
    }

    /**
     * Reads from the application's shadow, so starts from any activity are seen. Each call
     * consumes one recorded Intent, so calls must follow the starts in order.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstLaunchGoesThroughLanguageAndSplashToLogin() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(com.rewardswin.R.id.textView_skip).performClick();
        Intent toLanguage = next();
        assertEquals(Language.class.getName(), toLanguage.getComponent().getClassName());
        assertEquals("welcome", toLanguage.getStringExtra("type"));

        Language language = Robolectric.buildActivity(Language.class, toLanguage).setup().get();
        Idle.until(() -> language.recyclerView.getAdapter() != null);
        // The four languages come from the stub server's answer, which arrives before the adapter
        // is set.
        assertEquals(4, language.languageItems.size());
        // Picks a language through the listener instead of a row click: id 2, at position 1,
        // checked.
        language.listener.onLanguageSelected("2", "Hindi", 1, true);
        assertEquals(View.VISIBLE, language.nextButton.getVisibility());
        language.nextButton.performClick();
        // A fresh AppSession reads the same preferences, so the saved id can be checked
        // independently of the Language instance.
        assertEquals("2", new AppSession(language).pref.getString(new AppSession(language).prefLangIds, null));
        Intent toSplash = next();
        assertEquals(SplashScreen.class.getName(), toSplash.getComponent().getClassName());

        Robolectric.buildActivity(SplashScreen.class, toSplash).setup();
        // Advancing the main looper by two seconds lets SplashScreen's delayed start of Login run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Login.class.getName(), next().getComponent().getClassName());

        // the slides are shown once: the next start goes straight to SplashScreen
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Only the class-name suffix is compared here.
        assertTrue(next().getComponent().getClassName().endsWith("SplashScreen"));
    }

    @Test
    public void aCheckedLanguageStaysCheckedAndChosenWhenItsRowIsRecycled() {
        // The setting type makes Next save the choice and finish, not go on to SplashScreen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Language.class).putExtra("type", "setting");
        Language language = Robolectric.buildActivity(Language.class, intent).setup().get();
        Idle.until(() -> language.recyclerView.getAdapter() != null);
        // A layout pass is needed before findViewHolderForAdapterPosition can return row 0.
        UploadStatusTest.layout(language.getWindow().getDecorView());
        app.status.adapter.LanguageAdapter2.LanguageViewHolder row =
                (app.status.adapter.LanguageAdapter2.LanguageViewHolder) language.recyclerView.findViewHolderForAdapterPosition(0);
        row.itemView.performClick();

        // the list scrolls: the row's view shows Hindi, then English again
        language.languageAdapter.bindViewHolder(row, 1);
        language.languageAdapter.bindViewHolder(row, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(((cn.refactor.library.SmoothCheckBox) row.itemView.findViewById(com.rewardswin.R.id.checkBox_language_adapter)).isChecked());
        language.nextButton.performClick();
        // Row 0 carries id 1, so the saved value is "1" and the rebinding added no other id.
        assertEquals("1", language.activityHelper.pref.getString(language.activityHelper.prefLangIds, null));
    }

    /**
     * Collects the UrlHolder events delivered while this instance is registered. JUnit builds a
     * new instance per test, so the list starts empty in each test.
     */
    private final java.util.List<com.example.status.Util.UrlHolder> reloads = new java.util.ArrayList<>();

    /**
     * Must be public and annotated for EventBus to find it when register is called.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onReload(com.example.status.Util.UrlHolder event) {
        reloads.add(event);
    }

    @Test
    public void languagesChosenFromTheMenuAreSavedAndReloadTheLists() {
        // Unregistering in finally keeps a failed assertion from leaving this instance on the
        // shared bus for later tests.
        com.example.status.Util.EventBusHolder.getEventBus().register(this);
        try {
            // setting: Spanish is chosen; menu: the screen shows it chosen and Hindi is added
            String[][] steps = {{"setting", "3", "3"}, {"menu", "2", "3,2"}};
            for (String[] step : steps) {
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), Language.class).putExtra("type", step[0]);
                Language language = Robolectric.buildActivity(Language.class, intent).setup().get();
                Idle.until(() -> language.recyclerView.getAdapter() != null);
                language.listener.onLanguageSelected(step[1], "", Integer.parseInt(step[1]) - 1, true);
                language.nextButton.performClick();
                assertEquals(step[2], language.activityHelper.pref.getString(language.activityHelper.prefLangIds, null));
                assertTrue(language.isFinishing());
            }
            // Only the menu step posts a reload, so exactly one event arrives across the two
            // steps.
            assertEquals("only the menu asks the lists to reload", 1, reloads.size());
        } finally {
            com.example.status.Util.EventBusHolder.getEventBus().unregister(this);
        }
    }
}
