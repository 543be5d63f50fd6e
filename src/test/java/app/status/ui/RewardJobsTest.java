/*
 * Drives the reward features of a fully created MainActivity with user 1 logged in: the points
 * total and its two pager tabs, a withdrawal claim, the spin wheel from the drawer, the referral
 * share and the redeem detail pages. setUp stores the login before the activity is created, then
 * waits for the home fragment so that later navigation is not replaced by it. The helpers
 * openRewards, tab and list each wait for their asynchronous load. When a tap starts another
 * activity, Robolectric only records the intent, so each test builds that activity itself from
 * shadowOf(main).
 */
package app.status.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.status.Activity.MainActivity;
import com.example.status.Activity.TDView;
import com.example.status.Util.AppSession;
import com.google.firebase.provider.FirebaseInitProvider;
import com.rewardswin.R;
import com.rewardswin.run.Idle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reward jobs from MainActivity's bottom navigation against the stand-in API server. */
@RunWith(RobolectricTestRunner.class)
public class RewardJobsTest {
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        com.example.status.Util.ApiConstants.adClickCount = 0; // no interstitial due from the clicks of earlier tests
        // FirebaseInitProvider is set up before MainActivity is built, so Firebase is initialised
        // by the time the activity creates itself.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.rewardswin.firebaseinitprovider");
        org.robolectric.android.controller.ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        // c.get() returns the constructed but not yet created activity. This lets the login be
        // written to its preferences before onCreate reads the session.
        AppSession session = new AppSession(c.get());
        session.editor.putBoolean(session.prefLogin, true).putString(session.prefUserId, "1").commit();
        main = c.setup().get();
        // The app config's reply shows home; a tap before it would be replaced by home.
        Idle.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.frameLayout_main) instanceof CategoryHostFragment);
    }

    /** Taps the bottom navigation's reward item and waits for the points. */
    RewardPointFragment openRewards() {
        ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(1).performClick();
        // Running the main looper lets the fragment transaction started by the tap complete before
        // the fragment is looked up.
        ShadowLooper.idleMainLooper();
        RewardPointFragment f = (RewardPointFragment) main.getSupportFragmentManager().findFragmentById(R.id.frameLayout_main);
        // pointCount is only set once the points reply has arrived.
        Idle.until(() -> f.pointCount != null);
        return f;
    }

    /**
     * The tab sets its adapter only once its data arrives, so waiting for the adapter means its
     * rows are ready.
     */
    static RecyclerView list(UserListFragment<?> tab) {
        Idle.until(() -> tab.recyclerView.getAdapter() != null);
        return tab.recyclerView;
    }

    static UserListFragment<?> tab(RewardPointFragment rewards, int position) {
        // FragmentPagerAdapter tags its pages "android:switcher:" + pager id + ":" + position, so
        // this finds the page at that position without going through the pager.
        return (UserListFragment<?>) rewards.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager_reward_point_fragment + ":" + position);
    }

    @Test
    public void rewardTabShowsTheTotalTheEarnedPointsAndTheWithdrawalHistory() {
        RewardPointFragment rewards = openRewards();
        // User 1 starts with 120 points, and each tab lists two rows.
        assertEquals("120", rewards.totalPointText.getText().toString());
        assertEquals(2, list(tab(rewards, 0)).getAdapter().getItemCount());
        rewards.tabLayout.getTabAt(1).select();
        assertEquals(1, rewards.viewPager.getCurrentItem());
        assertEquals(2, list(tab(rewards, 1)).getAdapter().getItemCount());
    }

    @Test
    public void aClaimIsRecordedPendingAndTheRewardScreenUpdates() {
        RewardPointFragment rewards = openRewards();
        HistoryFragment history = (HistoryFragment) tab(rewards, 1);
        // The history tab is loaded first, so the reload after the claim can be seen as its list
        // growing from two rows to three.
        list(history);
        rewards.withdrawButton.performClick();
        android.app.Activity claim = Robolectric.buildActivity(com.example.status.Activity.RewardPointClaim.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        android.widget.Spinner modes = claim.findViewById(R.id.spinner_reward_point_claim);
        Idle.until(() -> modes.getAdapter() != null);
        // Giving the window a 1080 by 1920 size lays out the claim screen's views before the input
        // is filled and the button is clicked.
        claim.getWindow().getDecorView().layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
        ((android.widget.EditText) claim.findViewById(R.id.editText_reward_point_claim)).setText("asha@example.com");
        claim.findViewById(R.id.button_reward_point_claim).performClick();
        Idle.until(() -> "120 points claimed by PayPal".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The LabelHolder event reloads the total and the tabs: the claim is the third request, pending.
        Idle.until(() -> "0".equals(rewards.totalPointText.getText().toString()));
        Idle.until(() -> history.items.size() == 3);
        // The new request is appended at index 2, the end of the history list, with status "0" and
        // all 120 points.
        assertEquals("0", history.items.get(2).getStatus());
        assertEquals("120", history.items.get(2).getPoint());
    }

    @Test
    public void spinAskedToShowARewardedAdGoesOnAfterNoFillAndWinsAPrize() {
        // The server's held spinner settings are changed before the drawer loads them. With ad set
        // to "true", a spin asks for a rewarded ad first, and the prizes are limited to 10, 20 and
        // 50.
        com.google.gson.JsonObject wheel = stubs.server.ApiServer.held().getAsJsonObject("spinner");
        wheel.addProperty("ad", "true");
        wheel.add("prizes", com.google.gson.JsonParser.parseString("[\"10\",\"20\",\"50\"]"));
        android.view.Menu drawer = ((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // The sixth drawer item must be shown before the earn-point entry is chosen.
        Idle.until(() -> drawer.getItem(5).isVisible());
        com.example.status.Util.ApiConstants.rewardedVideoCount = 4; // this spin is the fifth: rewarded_video_click is 5
        main.onNavigationItemSelected(drawer.findItem(R.id.earn_point));
        android.app.Activity spinner = Robolectric.buildActivity(com.example.status.Activity.Spinner.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View spin = spinner.findViewById(R.id.button_spinner);
        Idle.until(() -> spin.getVisibility() == View.VISIBLE);
        spin.performClick();
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The ad SDK answers no fill; the code spins all the same.
        com.google.android.gms.ads.MobileAds.getRewardedVideoAdInstance(spinner).getRewardedVideoAdListener().onRewardedVideoAdFailedToLoad(3);
        // The failure callback alone closes the loading dialog. The looper is then advanced five
        // simulated seconds so the wheel can finish turning.
        assertFalse(loading.isShowing());
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        Idle.until(() -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).startsWith("You won"));
        // The number is taken as the third space-separated word of the toast. For example, "You
        // won 20 ..." splits into "You", "won", "20", giving 20.
        int won = Integer.parseInt(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().split(" ")[2]);
        assertTrue(won == 10 || won == 20 || won == 50);
        // The win is added to the server's stored total for user 1. For example, a win of 20 gives
        // "140".
        assertEquals(String.valueOf(120 + won), stubs.server.ApiServer.held().getAsJsonArray("users").get(0).getAsJsonObject().get("points").getAsString());
        // the win is the newest row of the earned-points tab
        PendingFragment earned = (PendingFragment) tab(openRewards(), 0);
        Idle.until(() -> list(earned).getAdapter().getItemCount() == 3);
        assertEquals("Spin wheel", earned.items.get(0).getType());
        assertEquals(String.valueOf(won), earned.items.get(0).getPoint());
    }

    @Test
    public void referralCodeIsShared() {
        ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        android.widget.TextView code = main.findViewById(R.id.textView_reference_code);
        // The referral code is shown only after the profile reply arrives, so the share waits for
        // it.
        Idle.until(() -> "ASHA01".equals(code.getText().toString()));
        shadowOf(main).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The share menu item starts a chooser, and the plain-text share intent is wrapped inside
        // it as EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(":-ASHA01"));
    }

    @Test
    public void historyRowsOpenTheirRedeemDetails() {
        RewardPointFragment rewards = openRewards();
        rewards.tabLayout.getTabAt(1).select();
        RecyclerView rows = list(tab(rewards, 1));
        // EXACTLY specs give the list the full 1080 by 1920 size, so the layout that follows
        // creates at least the two rows clicked below.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // Row 1 is clicked through its detail container and row 0 through its status container.
        // Each opens a different kind of redeem page.
        rows.getChildAt(1).findViewById(R.id.relativeLayout_detail_rm_adapter).performClick();
        ShadowLooper.idleMainLooper();
        RedeemDetailFragment detail = (RedeemDetailFragment) main.getSupportFragmentManager().findFragmentById(R.id.frameLayout_main);
        Idle.until(() -> detail.pointText.getText().length() > 0);
        // Comparing getClass with RedeemDetailFragment ensures that row 1 opens the base page and
        // not its RedeemTdDetailFragment subclass.
        assertEquals(RedeemDetailFragment.class, detail.getClass());
        assertEquals("150", detail.pointText.getText().toString());
        // This request is pending and has two items, while row 0 below is an approved one with a
        // transaction id.
        assertEquals(main.getString(R.string.pending), detail.statusText.getText().toString());
        assertEquals(2, detail.recyclerView.getAdapter().getItemCount());
        // Back returns to the reward tabs, so the same list rows can still be clicked.
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        rows.getChildAt(0).findViewById(R.id.relativeLayout_status_rm_adapter).performClick();
        ShadowLooper.idleMainLooper();
        RedeemDetailFragment td = (RedeemDetailFragment) main.getSupportFragmentManager().findFragmentById(R.id.frameLayout_main);
        Idle.until(() -> td.transactionText.getText().length() > 0);
        assertEquals(RedeemTdDetailFragment.class, td.getClass());
        assertEquals("TX-1001", td.transactionText.getText().toString());
        // the served receipt shows, and opens in TDView's web view
        ShareDownloadTest.showsServed(((RedeemTdDetailFragment) td).receiptImage);
        ((RedeemTdDetailFragment) td).receiptImage.performClick();
        Intent receipt = shadowOf(main).getNextStartedActivity();
        // Tapping the receipt starts TDView with an intent, and the test builds that activity to
        // read what its web view loaded.
        TDView view = Robolectric.buildActivity(TDView.class, receipt).setup().get();
        assertEquals(app.data.AppConfig.local("http://service.example/uploads/receipt_1.jpg"),
                shadowOf((android.webkit.WebView) view.findViewById(R.id.webView_td_view)).getLastLoadedUrl());
    }
}
