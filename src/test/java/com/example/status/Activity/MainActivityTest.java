/*
 * Runs MainActivity under Robolectric against the stub servers, with Firebase brought up as a
 * provider first. The tests cover the home screen and bottom navigation, tolerance of odd ad
 * settings, the legacy server's maintenance notice, logout from the drawer, the reference-code tab
 * and the double-back exit. Signed-in tests write the session preferences through AppSession
 * before the activity is built, because MainActivity reads them during setup.
 */
package com.example.status.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.google.firebase.provider.FirebaseInitProvider;
import com.rewardswin.R;
import com.rewardswin.run.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.status.ui.CategoryHostFragment;
import stubs.server.ApiServer;
import stubs.server.LegacyServer;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void startServers() throws Exception {
        StubServer.start();
        // What the platform does at process start for the manifest's providers: FirebaseApp comes up.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.rewardswin.firebaseinitprovider");
    }

    @Test
    public void startsWithHomeAndBottomNavigation() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home counts as shown once a CategoryHostFragment occupies the main frame, and that
        // fragment's tag is the home title string.
        Idle.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout_main) instanceof CategoryHostFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_navigation).getVisibility());
        assertEquals(activity.getString(R.string.home),
                activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout_main).getTag());
    }

    @Test
    public void nonNumericAdClickCountsStillOpenHome() {
        // The ad click counts are set to words, not numbers, in the server's settings. The screen
        // must still reach home and hide its progress bar.
        ApiServer.held().getAsJsonObject("settings").addProperty("interstital_ad_click", "three");
        ApiServer.held().getAsJsonObject("settings").addProperty("rewarded_video_click", "five");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Idle.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout_main) instanceof CategoryHostFragment);
        assertEquals(View.GONE, activity.progressMain.getVisibility());
    }

    @Test
    public void maintenanceNoticeOfTheLegacyServerIsShownAndClosesTheApp() {
        // A maintenance text in the legacy server's state makes MainActivity show it in an alert.
        LegacyServer.state().addProperty("maintenance", "Back online at 6 pm");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs main-looper work scheduled up to four seconds ahead, so MainActivity's delayed
        // legacy check gets sent.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Idle.until(() -> dialogSaying("Back online at 6 pm") != null);
        // The negative button on the maintenance alert closes the app.
        dialogSaying("Back online at 6 pm").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    private static AlertDialog dialogSaying(String message) {
        // Scans every dialog shown so far and returns the first AlertDialog whose message matches,
        // or null. String.valueOf turns a null message into "null".
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void logoutFromTheDrawerClearsTheLoginAndOpensLogin() {
        // AppSession only needs a Context, so an unstarted Login activity is enough. The login is
        // committed before MainActivity is built so that the drawer item reads as logout.
        com.example.status.Util.AppSession session = new com.example.status.Util.AppSession(Robolectric.buildActivity(Login.class).get());
        session.editor.putBoolean(session.prefLogin, true).putString(session.prefUserId, "1").putString(session.prefLoginType, "normal").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(activity.getString(R.string.action_logout), activity.navigationView.getMenu().findItem(R.id.login).getTitle().toString());
        // Calls the drawer listener directly with the login item, which is titled logout while
        // signed in.
        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(R.id.login));
        // A default of true means false here can only come from a stored false.
        assertFalse(session.pref.getBoolean(session.prefLogin, true));
        assertEquals(Login.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void referenceCodeTabShowsTheUsersCodeAndCopiesIt() {
        com.example.status.Util.AppSession session = new com.example.status.Util.AppSession(Robolectric.buildActivity(Login.class).get());
        session.editor.putBoolean(session.prefLogin, true).putString(session.prefUserId, "1").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 2 opens the reference-code tab, and idling the looper lets the fragment
        // transaction commit before its views are looked up.
        MainActivity.selectFragment(activity, 2);
        ShadowLooper.idleMainLooper();
        android.widget.TextView code = activity.findViewById(R.id.textView_reference_code);
        // The code shown is the one the server holds for user 1.
        Idle.until(() -> "ASHA01".equals(code.getText().toString()));
        activity.findViewById(R.id.linearLayout_copy_reference_code).performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("ASHA01", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        // The first press arms the exit, and advancing two seconds lets that window lapse. So the
        // second press only re-arms it, and the third, within the new window, finishes.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
