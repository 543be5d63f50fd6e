/*
 * Covers MainActivity's routing of notification extras to fragments, its bottom navigation, and
 * the update, page and message dialogs driven by the legacy server's answer. Before each test the
 * servers start, Firebase comes up and user 1 is signed in through AppSession. After each test the
 * static ad settings are reset, so one test's settings never reach the next. shown() and
 * dialogWith() locate what is on screen, and tests advance the main looper so delayed startup work
 * runs before they wait.
 */
package com.example.status.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonObject;
import com.rewardswin.R;
import com.rewardswin.run.Idle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import app.data.DatabaseHelper;
import app.status.ui.CategoryHostFragment;
import app.status.ui.ProfileDetailFragment;
import app.status.ui.ReferenceCodeFragment;
import app.status.ui.RewardPointFragment;
import app.status.ui.StatusDetailFragment;
import stubs.server.LegacyServer;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's notification targets, bottom navigation and the legacy server's dialogs. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    @Before
    public void startServers() throws Exception {
        StubServer.start();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.rewardswin.firebaseinitprovider");
        // Every test runs signed in as user 1, committed before any MainActivity is built.
        com.example.status.Util.AppSession session = new com.example.status.Util.AppSession(Robolectric.buildActivity(Login.class).get());
        session.editor.putBoolean(session.prefLogin, true).putString(session.prefUserId, "1").commit();
    }

    /** MainActivity's app_settings and the tests set the ad settings, which are static: none for the next tests. */
    @After
    public void clearAdSettings() {
        com.example.status.Util.ApiConstants.appConfig = null;
        com.example.status.Util.ApiConstants.adClickCount = 0;
    }

    /**
     * Returns whatever fragment currently fills the main frame, or null if none does.
     */
    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout_main);
    }

    @Test
    public void notificationsOpenTheirTarget() {
        // A notification of type payment_withdraw enters through SplashScreen, which passes the
        // type on to MainActivity after a two-second wait.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SplashScreen.class).putExtra("type", "payment_withdraw");
        Robolectric.buildActivity(SplashScreen.class, open).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent toMain = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // MainActivity routes that type to RewardPointFragment and hands it the type as an
        // argument.
        Idle.until(() -> shown(main) instanceof RewardPointFragment);
        assertEquals("payment_withdraw", shown(main).getArguments().getString("type"));
        // The toolbar is a static field on MainActivity and holds the title of the last screen
        // opened.
        assertEquals(main.getString(R.string.reward_point), MainActivity.toolbar.getTitle().toString());

        // A single_status notification carries the id, status type and title, and opens
        // StatusDetailFragment with the id as an argument and the title as its tag.
        Intent status = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", "single_status")
                .putExtra("id", "201").putExtra("status_type", "image").putExtra("title", "Roses");
        MainActivity detail = Robolectric.buildActivity(MainActivity.class, status).setup().get();
        Idle.until(() -> shown(detail) instanceof StatusDetailFragment);
        assertEquals("201", shown(detail).getArguments().getString("id"));
        assertEquals("Roses", shown(detail).getTag());
    }

    /**
     * Clicks every TextView child of the bottom bar whose text equals the given string. If none
     * matches nothing happens, and the wait that follows then times out.
     */
    private static void tap(MainActivity activity, int name) {
        ViewGroup bar = activity.findViewById(R.id.bottom_navigation);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View item = bar.getChildAt(i);
            if (item instanceof TextView && ((TextView) item).getText().toString().equals(activity.getString(name))) {
                item.performClick();
            }
        }
    }

    @Test
    public void bottomNavigationOpensEachScreenUnderItsTitle() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Idle.until(() -> shown(activity) instanceof CategoryHostFragment);
        // Each row holds the tab's label, the fragment it must open and the toolbar title
        // expected. The reward tab's label differs from the title it shows.
        Object[][] tabs = {{R.string.reward, RewardPointFragment.class, R.string.reward_point},
                {R.string.reference_code, ReferenceCodeFragment.class, R.string.reference_code},
                {R.string.profile, ProfileDetailFragment.class, R.string.profile},
                {R.string.home, CategoryHostFragment.class, R.string.home}};
        for (Object[] tab : tabs) {
            tap(activity, (Integer) tab[0]);
            Idle.until(() -> ((Class<?>) tab[1]).isInstance(shown(activity)));
            assertEquals(activity.getString((Integer) tab[2]), MainActivity.toolbar.getTitle().toString());
        }
        ((ViewGroup) activity.findViewById(R.id.bottom_navigation)).getChildAt(2).performClick();
        // The bar's child at index 2, found by position and not by label, starts the UploadStatus
        // activity instead of swapping a fragment.
        assertEquals(UploadStatus.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static Dialog dialogWith(int viewId) {
        // Returns the first dialog still showing that contains the given view; dismissed dialogs
        // are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) return dialog;
        }
        return null;
    }

    @Test
    public void legacyAnswerAsksForTheUpdateTheMessageAndThePageAndIsStored() {
        // The legacy state gets release code 42 with a note, a message in "title=m=link" form and
        // a page URL, so all three dialogs appear.
        JsonObject state = LegacyServer.state();
        state.getAsJsonObject("version").addProperty("code", "42");
        state.getAsJsonObject("version").addProperty("note", "New filters");
        state.addProperty("message", "Whatsapp=m=https://chat.example/join");
        state.addProperty("nagUrl", "https://status.example/nag");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs delayed work scheduled up to four seconds ahead, so the legacy request is sent.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Idle.until(() -> dialogWith(R.id.webweb) != null);
        // The page dialog's WebView loads the nagUrl from the state.
        assertEquals("https://status.example/nag", shadowOf((android.webkit.WebView) dialogWith(R.id.webweb).findViewById(R.id.webweb)).getLastLoadedUrl());
        // The update dialog shows the release note.
        assertEquals("New filters", ((TextView) dialogWith(R.id.msg1).findViewById(R.id.msg1)).getText().toString());
        android.app.AlertDialog message = activity.alertDialog;
        // The asserted title is "Join" followed by the text before "=m=", and the negative button
        // opens the link after it.
        assertEquals("Join Whatsapp", shadowOf(message).getTitle().toString());
        message.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("https://chat.example/join", shadowOf(activity).getNextStartedActivity().getDataString());
        // The stored login string, split on "==", holds the release code, "nh=" and the note as
        // its twelfth field.
        assertEquals("42nh=New filters", new DatabaseHelper(activity).getLogin().split("==")[11]);

        // The update dialog's yes button opens the store page for the app's package and finishes
        // the activity.
        dialogWith(R.id.msg1).findViewById(R.id.yes).performClick();
        assertEquals("market://details?id=com.rewardswin", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void legacyDialogsFollowTheAnswersRules() {
        // release "100" asks for no update and page "0" for none; a message of another kind is titled by it
        LegacyServer.state().addProperty("message", "Team news=m=Meet us on Friday");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Idle.until(() -> activity.alertDialog != null);
        // The title is the text before "=m=" and the message the text after it.
        assertEquals("Team news", shadowOf(activity.alertDialog).getTitle().toString());
        assertEquals("Meet us on Friday", shadowOf(activity.alertDialog).getMessage().toString());
        // With the default state neither the update dialog nor the page dialog appears.
        assertNull(dialogWith(R.id.msg1));
        assertNull(dialogWith(R.id.webweb));

        // a login version the server does not serve: "Invalid Login", and nothing is stored
        new DatabaseHelper(activity).clearLogin();
        // Removing the first login version from the state makes the next login check fail.
        LegacyServer.state().getAsJsonArray("loginVersions").remove(0);
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Idle.until(() -> "Invalid Login".equals(ShadowToast.getTextOfLatestToast()));
        // The stored login was cleared just before, so this null shows the failed check wrote
        // nothing.
        assertNull(new DatabaseHelper(activity).getLogin());
    }
}
