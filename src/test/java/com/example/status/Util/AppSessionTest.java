/*
 * Tests AppSession's favourite call and its interstitial-gated item opening against the stub
 * server. Each test starts with cleared static ad state. An AppSession is built whose open
 * callback records the clicked position, so the tests can tell whether and when an item was
 * opened. Dialogs and toasts are read through Robolectric's shadows to tell the suspended-account
 * dialog from an ordinary error toast.
 */
package com.example.status.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.TextView;

import com.rewardswin.run.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.status.model.AppConfig;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppSessionTest {
    /**
     * Each favourite result is stored as "result|message", so one string checks both values.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * Positions passed to the open callback, in the order they were opened.
     */
    private final List<Integer> opened = new ArrayList<>();
    private AppSession session;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // The static config and click counter live in ApiConstants and carry over between tests
        // unless cleared here.
        ApiConstants.appConfig = null;
        ApiConstants.adClickCount = 0;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the position is recorded; the callback's other five arguments are ignored.
        session = new AppSession(activity, (position, a, b, c, d, e) -> opened.add(position));
    }

    private void favourite(String userId, String postId) {
        session.toggleFavourite(postId, userId, "video", (result, message) -> results.add(result + "|" + message));
        // The favourite call answers asynchronously, so the wait ends at the first result.
        Idle.until(() -> !results.isEmpty());
    }

    @Test
    public void suspendedAccountGetsTheDialogOtherStatusesAToast() {
        // User "3" is suspended on the server, which must produce an alert dialog and no toast.
        favourite("3", "101");
        assertEquals("Your account is suspended", ((TextView) messageDialog().findViewById(android.R.id.message)).getText().toString());
        assertNull(ShadowToast.getLatestToast());

        // The shown dialogs are cleared so that the next check sees only dialogs from the second
        // call.
        ShadowDialog.reset();
        results.clear();
        favourite("99", "101");
        // Any other failure, such as an unknown user, is reported as a toast.
        assertEquals("User not found", ShadowToast.getTextOfLatestToast());
        assertNull(messageDialog());
    }

    /** The dialog shown other than the loading one, or null. */
    private AlertDialog messageDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The loading dialog is a ProgressDialog and is skipped; the first other dialog is
            // returned as the message dialog.
            if (!(dialog instanceof ProgressDialog)) return (AlertDialog) dialog;
        }
        return null;
    }

    @Test
    public void favouriteTogglesOnTheServer() {
        favourite("1", "101");
        assertEquals("true|Added to favourites", results.get(0));
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        results.clear();
        // The same user and post a second time remove the favourite, so the call acts as a toggle
        // on the server.
        favourite("1", "101");
        assertEquals("false|Removed from favourites", results.get(0));
    }

    @Test
    public void openItemShowsAnInterstitialEveryNthClickAndAlwaysOpens() {
        // Audience Network gives up at once here (AdMob only after 60 s): the "no ad" path.
        ApiConstants.appConfig = new AppConfig("app", "pub", "admob", "banner", "facebook", "123_456",
                "3", "reward", "5", "false", true, true, false);
        // With the interval set to 3, only the third click tries to show an ad.
        ApiConstants.interstitialAdClick = 3;
        session.openItem(0, "", "", "", "", "");
        session.openItem(1, "", "", "", "", "");
        // The first two clicks open straight away, with no dialog shown.
        assertEquals(2, opened.size());
        assertNull(ShadowDialog.getLatestDialog());

        session.openItem(2, "", "", "", "", "");
        // The third click shows a loading dialog while the ad is requested.
        Dialog adLoading = ShadowDialog.getLatestDialog();
        assertTrue(adLoading instanceof ProgressDialog);
        Idle.until(() -> {
            // Each round moves the main looper's clock on 200 ms so the delayed ad answer is
            // delivered.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the ad client answers after a delay
            return opened.size() == 3;
        });
        // Even when no ad is shown, the item at position 2 still opens.
        assertEquals(2, (int) opened.get(2));
        // The click counter is back at 0 after the ad attempt, so the count starts again.
        assertEquals(0, ApiConstants.adClickCount);
    }
}
