/*
 * Exercises the settings screen that MainActivity shows from its drawer, and the profile screens
 * hosted in a bare activity. setUp starts the server and the Firebase provider, clears the static
 * app config, and builds an AppSession used to write logins and read the notification choice.
 * openSettings waits for home, then picks the drawer's settings item and waits for
 * SettingFragment. click empties the queue of started intents before a tap, so the intent it
 * returns belongs to that tap. host gives a plain activity a container with the frameLayout_main
 * id, so profile fragments can be added and can navigate within it.
 */
package app.status.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.status.Activity.AboutUs;
import com.example.status.Activity.AccountVerification;
import com.example.status.Activity.ContactUs;
import com.example.status.Activity.DeleteAccount;
import com.example.status.Activity.EarnPoint;
import com.example.status.Activity.Faq;
import com.example.status.Activity.Language;
import com.example.status.Activity.MainActivity;
import com.example.status.Activity.PrivacyPolice;
import com.example.status.Activity.ViewImage;
import com.example.status.Util.ApiConstants;
import com.example.status.Util.AppSession;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.provider.FirebaseInitProvider;
import com.rewardswin.R;
import com.rewardswin.run.Idle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings (SettingFragment, opened from MainActivity's drawer) and the profile's lists, statuses and links. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {
    private AppSession session;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.rewardswin.firebaseinitprovider");
        // The config is cleared before each test as well as after, so a value left by an earlier
        // test does not carry into this one.
        ApiConstants.appConfig = null;
        session = new AppSession(Robolectric.buildActivity(AppCompatActivity.class).get());
    }

    /** MainActivity's app_settings and the tests set the ad settings, which are static: none for the next tests. */
    @After
    public void clearAdSettings() {
        ApiConstants.appConfig = null;
        ApiConstants.adClickCount = 0;
    }

    private void logIn(String userId) {
        session.editor.putBoolean(session.prefLogin, true).putString(session.prefUserId, userId).commit();
    }

    private static MainActivity openSettings() {
        // setup() runs the activity through create, start and resume before the settings are
        // opened.
        return openSettings(Robolectric.buildActivity(MainActivity.class).setup());
    }

    private static MainActivity openSettings(ActivityController<MainActivity> controller) {
        MainActivity activity = controller.get();
        // Home is awaited first, because home arriving after the tap would replace the settings
        // fragment that the tap asked for.
        Idle.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout_main) instanceof CategoryHostFragment);
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(drawer.getMenu().findItem(R.id.setting));
        Idle.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout_main) instanceof SettingFragment);
        return activity;
    }

    private static Intent click(MainActivity activity, int id) {
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        activity.findViewById(id).performClick();
        // This is null when the tap started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachSettingsRowOpensItsScreen() {
        MainActivity activity = openSettings();
        assertEquals(activity.getString(R.string.setting), MainActivity.toolbar.getTitle().toString());
        // Each row pairs a view id with the activity class it must start. The loop casts both
        // entries back from Object.
        Object[][] rows = {{R.id.textView_privacy_policy_setting, PrivacyPolice.class}, {R.id.textView_aboutUs_setting, AboutUs.class},
                {R.id.textView_contactUs_setting, ContactUs.class}, {R.id.textView_faq_setting, Faq.class},
                {R.id.textView_point_setting, EarnPoint.class}, {R.id.textView_language_setting, Language.class}};
        for (Object[] row : rows) {
            assertEquals(((Class<?>) row[1]).getName(), click(activity, (Integer) row[0]).getComponent().getClassName());
        }
        // The language screen is told it was opened from settings through the "type" extra.
        assertEquals("setting", click(activity, R.id.textView_language_setting).getStringExtra("type"));

        // The share row starts a chooser whose inner text intent ends with the app's store link.
        // The rate row and the more-apps row each start an intent with their own data URI.
        Intent share = click(activity, R.id.textView_shareApp_setting);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.rewardswin"));
        assertEquals("market://details?id=com.rewardswin", click(activity, R.id.textView_rateApp_setting).getDataString());
        assertEquals(activity.getString(R.string.play_more_app), click(activity, R.id.textView_moreApp_setting).getDataString());
    }

    @Test
    public void notificationsSwitchOffAndOnAndTheChoiceStays() {
        // OneSignal can't finish its start here (no app id; its in-app messages need the old support
        // library), so it keeps the subscription change queued: the app's part is the call and the choice.
        MainActivity activity = openSettings();
        CompoundButton toggle = activity.findViewById(R.id.switch_setting);
        // A fresh session starts with notifications switched on.
        assertTrue(toggle.isChecked());
        toggle.performClick();
        // The defaults passed to getBoolean are the opposite of the value expected, so a missing
        // key fails the assertion rather than passing it.
        assertFalse(session.pref.getBoolean(session.notificationKey, true));
        // A second MainActivity reads the saved choice, so the switch starts off there.
        CompoundButton again = openSettings().findViewById(R.id.switch_setting);
        assertFalse(again.isChecked());
        again.performClick();
        assertTrue(session.pref.getBoolean(session.notificationKey, false));
    }

    @Test
    public void cacheSizeIsShownAndCleared() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "clip.mp4");
        // 3 * 1024 * 1024 / 2 is 1,572,864 bytes. Divided by 1024 * 1024, that is 1.5, shown as
        // "Size 1.5 MB".
        Files.write(cached.toPath(), new byte[3 * 1024 * 1024 / 2]);
        MainActivity activity = openSettings();
        TextView size = activity.findViewById(R.id.textView_size_setting);
        assertEquals("Size 1.5 MB", size.getText().toString());
        activity.findViewById(R.id.imageView_clear_setting).performClick();
        // Clearing deletes the file and rewrites the label as 0.0 MB.
        assertFalse(cached.exists());
        assertEquals("Size 0.0 MB", size.getText().toString());
        assertEquals(activity.getString(R.string.locally_cached_data), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountRowsShowTheVerificationStateAndDeleteForALoggedInUser() {
        // With no login, the verification row is hidden.
        assertEquals(View.GONE, openSettings().findViewById(R.id.textView_verification_setting).getVisibility());
        logIn("2");
        MainActivity activity = openSettings();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textView_deleteAccount_setting).getVisibility());
        assertEquals(DeleteAccount.class.getName(), click(activity, R.id.textView_deleteAccount_setting).getComponent().getClassName());
        click(activity, R.id.textView_verification_setting);
        // The verification tap first waits on the server. peekNextStartedActivity waits without
        // consuming the intent, so the next line can still take it.
        Idle.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(AccountVerification.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        logIn("1");
        MainActivity verified = openSettings();
        click(verified, R.id.textView_verification_setting);
        Idle.until(() -> shadowOf(verified).peekNextStartedActivity() != null);
        // User 1 gets the status screen instead of the verification form, because the server's
        // answer for that user differs from user 2's.
        assertEquals(com.example.status.Activity.AVStatus.class.getName(), shadowOf(verified).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aVerificationCheckThatFailsAfterTheAppIsLeftIsDropped() {
        logIn("2");
        // The controller is kept so the test can drive the activity's lifecycle.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        SettingFragment settings = (SettingFragment) top(openSettings(main));
        BrowseHost.withApiDown(() -> {
            settings.getView().findViewById(R.id.textView_verification_setting).performClick();
            // the user leaves the app and the system ends its screen while the check is on its way
            main.pause().stop().destroy();
            Idle.until(() -> !settings.progressDialog.isShowing());
        });
    }

    private ProfileDetailFragment openProfile(AppCompatActivity activity, String type, String id) {
        ProfileDetailFragment profile = new ProfileDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("id", id);
        profile.setArguments(bundle);
        // commitNow attaches the fragment before returning. The wait that follows covers its
        // asynchronous profile load.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.frameLayout_main, profile).commitNow();
        Idle.until(() -> profile.userInfo != null);
        return profile;
    }

    private static AppCompatActivity host() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        // The profile fragments navigate by placing fragments in frameLayout_main, so the bare
        // activity needs a container with that id.
        frame.setId(R.id.frameLayout_main);
        activity.setContentView(frame);
        return activity;
    }

    private static Fragment top(AppCompatActivity activity) {
        // This is the fragment currently shown in the container, which changes as the profile
        // navigates.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout_main);
    }

    @Test
    public void followerListOpensAFollowersProfile() {
        logIn("2");
        AppCompatActivity activity = host();
        ProfileDetailFragment profile = openProfile(activity, "other_user", "1");
        profile.followersLayout.performClick();
        Idle.until(() -> top(activity) instanceof SearchResultFragment && ((SearchResultFragment) top(activity)).adapter != null);
        SearchResultFragment followers = (SearchResultFragment) top(activity);
        // User 1 has a single follower, whose id is 3. Tapping that row must open the profile for
        // "3".
        assertEquals(1, followers.users.size());
        assertEquals("Cara Lind", followers.users.get(0).getUserName());
        RecyclerView list = followers.recyclerView;
        Idle.until(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.rel_user_follow_adapter).performClick();
        Idle.until(() -> top(activity) instanceof ProfileDetailFragment);
        assertEquals("3", top(activity).getArguments().getString("id"));

        // The first profile is reached through the kept reference even though another fragment is
        // now on top. User 1 follows nobody, so the list shows its empty text.
        profile.followingLayout.performClick();
        Idle.until(() -> top(activity) instanceof SearchResultFragment && ((SearchResultFragment) top(activity)).emptyText.getVisibility() == View.VISIBLE);
    }

    @Test
    public void ownProfileTogglesItsStatusLayoutAndOpensLinksAndPicture() {
        logIn("1");
        AppCompatActivity activity = host();
        ProfileDetailFragment profile = openProfile(activity, "user", "1");
        Idle.until(() -> profile.getChildFragmentManager().findFragmentById(R.id.frameLayout_profile) != null);
        Fragment statuses = profile.getChildFragmentManager().findFragmentById(R.id.frameLayout_profile);
        // The statuses child starts in landscape layout, and the toggle replaces it with a new
        // child in portrait.
        assertEquals("Landscape", statuses.getArguments().getString("typeLayout"));
        profile.layoutToggleIcon.performClick();
        Idle.until(() -> profile.getChildFragmentManager().findFragmentById(R.id.frameLayout_profile) != statuses);
        assertEquals("Portrait", profile.getChildFragmentManager().findFragmentById(R.id.frameLayout_profile).getArguments().getString("typeLayout"));

        profile.instagramIcon.performClick();
        Intent instagram = shadowOf(activity).getNextStartedActivity();
        // The link intent names the app's package, so it opens in that app rather than a browser.
        assertEquals("com.instagram.android", instagram.getPackage());
        assertEquals("https://www.instagram.com/asharao", instagram.getDataString());
        profile.youtubeIcon.performClick();
        assertEquals("https://www.youtube.com/@asharao", shadowOf(activity).getNextStartedActivity().getDataString());
        profile.userImage.performClick();
        assertEquals(ViewImage.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // User 2 has no link of this kind stored, so the tap shows a toast and starts nothing.
        ProfileDetailFragment ben = openProfile(host(), "other_user", "2");
        ben.instagramIcon.performClick();
        assertEquals(activity.getString(R.string.user_not_instagram_link), ShadowToast.getTextOfLatestToast());
    }
}
