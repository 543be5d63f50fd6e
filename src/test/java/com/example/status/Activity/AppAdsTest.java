/*
 * Exercises the ad code in Robolectric, with StubServer answering app_settings and the ad settings
 * held in static ApiConstants fields that setUp and clearAdSettings reset around every test. Some
 * tests change the server's held settings JSON before starting MainActivity. Others set
 * ApiConstants.appConfig and the click thresholds directly, then trigger the counted action and
 * check dialogs, views and preference counters. consentForm treats a showing AlertDialog with a
 * list as the consent choice.
 */
package com.example.status.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.status.Util.ApiConstants;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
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

import java.util.concurrent.TimeUnit;

import app.status.model.AppConfig;
import app.status.ui.CategoryHostFragment;
import app.status.ui.ProfileDetailFragment;
import app.status.ui.RewardPointFragment;
import stubs.server.ApiServer;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's ads: the banner after the consent choice, the shell's ads every sixth step, and the
 * interstitial and rewarded video AppSession puts before an action, which goes on once the ad
 * client gives up (no ad network here: Audience Network answers "no fill" at once; AdMob only
 * after its timeout, so its rewarded video is only seen being asked for).
 */
@RunWith(RobolectricTestRunner.class)
public class AppAdsTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Firebase is set up before any MainActivity is built, because the main screen starts with
        // it.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.rewardswin.firebaseinitprovider");
        ApiConstants.appConfig = null;
        ApiConstants.adClickCount = 0;
        ApiConstants.rewardedVideoCount = 0;
    }

    /** MainActivity's app_settings and the tests set the ad settings, which are static: none for the next tests. */
    @After
    public void clearAdSettings() {
        ApiConstants.appConfig = null;
        ApiConstants.adClickCount = 0;
        ApiConstants.rewardedVideoCount = 0;
    }

    /**
     * Returns the live settings object the server holds, so a property added here changes what the
     * next app_settings answer contains.
     */
    private static JsonObject settings() {
        return ApiServer.held().getAsJsonObject("settings");
    }

    private static AlertDialog consentForm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing AlertDialog with a list view counts as the consent form. Any other latest
        // dialog gives null, which the tests use to assert that no form appeared.
        return dialog instanceof AlertDialog && dialog.isShowing() && ((AlertDialog) dialog).getListView() != null ? (AlertDialog) dialog : null;
    }

    @Test
    public void admobBannerComesAfterTheConsentChoice() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Idle.until(() -> consentForm() != null);
        assertEquals(0, activity.adViewLayout.getChildCount());
        // Item 1 is the non-personalised choice. The banner is added only after the choice, as the
        // empty layout just before shows.
        shadowOf(consentForm()).clickOnItem(1);
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(activity).getConsentStatus());
        assertFalse(activity.session.personalizedAds);
        com.google.android.gms.ads.AdView banner = (com.google.android.gms.ads.AdView) activity.adViewLayout.getChildAt(0);
        assertEquals(settings().get("banner_ad_id").getAsString(), banner.getAdUnitId());

        // With the dialogs reset, a second launch shows the banner without a new form, so the
        // stored consent is reused.
        ShadowDialog.reset();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        Idle.until(() -> again.adViewLayout.getChildCount() == 1);
        assertNull(consentForm());
    }

    @Test
    public void otherBannersNeedNoConsentAndAnOffBannerShowsNothing() {
        // A Facebook banner type needs no consent form. Setting banner_ad to false afterwards
        // leaves the layout empty even once the main screen has loaded.
        settings().addProperty("banner_ad_type", "facebook");
        MainActivity facebook = Robolectric.buildActivity(MainActivity.class).setup().get();
        Idle.until(() -> facebook.adViewLayout.getChildCount() == 1);
        assertTrue(facebook.adViewLayout.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertNull(consentForm());

        settings().addProperty("banner_ad", "false");
        MainActivity none = Robolectric.buildActivity(MainActivity.class).setup().get();
        Idle.until(() -> none.getSupportFragmentManager().findFragmentById(R.id.frameLayout_main) instanceof CategoryHostFragment);
        assertEquals(0, none.adViewLayout.getChildCount());
    }

    @Test
    public void theShellShowsItsAdsEverySixthStepAndStillOpensTheScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Idle.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout_main) instanceof CategoryHostFragment);
        // Starting from playcount 5, the first selectFragment counts up to 6. The second reaches
        // the ad step and starts the count again at 1.
        activity.preferencesEditor.putInt("playcount", 5).commit();
        MainActivity.selectFragment(activity, 1);
        assertEquals(6, activity.preferences.getInt("playcount", 0));
        MainActivity.selectFragment(activity, 1);
        // Unity (not ready), Appnext (no fill) and Persona are asked, and the count starts again
        assertEquals(1, activity.preferences.getInt("playcount", 0));
        // Whatever the ad clients answer, screen 1 still opens.
        Idle.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout_main) instanceof RewardPointFragment);
    }

    @Test
    public void anInterstitialComesEveryConfiguredClickBeforeTheProfileOpens() {
        // Audience Network answers "no fill" at once here
        ApiConstants.appConfig = new AppConfig("app", "pub", "admob", "banner", "facebook", "100000000000001_200000000000002",
                "2", "reward", "5", "false", false, true, false);
        // With interstitialAdClick at 2 and adClickCount reset to 0 in setUp, the second counted
        // click is the one that shows the ad.
        ApiConstants.interstitialAdClick = 2;
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        frame.setId(R.id.frameLayout_main);
        // A bare activity hosts the profile in a frame with the main frame id, the container the
        // follower list opens its profiles into.
        activity.setContentView(frame);
        ProfileDetailFragment profile = new ProfileDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "other_user");
        bundle.putString("id", "1");
        profile.setArguments(bundle);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.frameLayout_main, profile).commitNow();
        View followers = profile.getView().findViewById(R.id.linearLayout_followers_profile_detail);
        // The followers row only gets its listener after the profile has loaded.
        Idle.until(followers::hasOnClickListeners);
        followers.performClick();
        Idle.until(() -> activity.getSupportFragmentManager().findFragmentByTag("followers") != null);
        RecyclerView list = activity.getSupportFragmentManager().findFragmentByTag("followers").getView().findViewById(R.id.recyclerView_portrait_fragment);
        Idle.until(() -> list.getChildCount() > 1);
        list.getChildAt(0).findViewById(R.id.rel_user_follow_adapter).performClick(); // first counted click: no ad
        Idle.until(() -> opened(activity) != null);
        activity.getSupportFragmentManager().popBackStackImmediate();
        list.getChildAt(0).findViewById(R.id.rel_user_follow_adapter).performClick(); // second: the ad first
        Dialog adLoading = ShadowDialog.getLatestDialog();
        // A showing progress dialog with no profile opened yet proves the action is held behind
        // the ad. After the no-fill answer, the profile opens and the dialog is dismissed.
        assertTrue(adLoading instanceof ProgressDialog && adLoading.isShowing());
        assertNull(opened(activity));
        Idle.until(() -> {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the ad client answers after a delay
            return opened(activity) != null;
        });
        // The first follower row belongs to user 3.
        assertEquals("3", opened(activity).getArguments().getString("id"));
        assertFalse(adLoading.isShowing());
    }

    /** The profile a follower row opened, tagged with the profile title. */
    private static androidx.fragment.app.Fragment opened(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.profile));
    }

    @Test
    public void aRewardedVideoIsAskedForEveryConfiguredSpin() {
        JsonObject wheel = ApiServer.held().getAsJsonObject("spinner");
        wheel.addProperty("ad", "true");
        wheel.add("prizes", com.google.gson.JsonParser.parseString("[\"10\", \"20\"]")); // every spin wins
        ApiConstants.appConfig = new AppConfig("app", "pub", "admob", "banner", "admob", "inter",
                "3", "ca-app-pub-0000000000000000/1000000003", "2", "true", false, false, true);
        // With rewardedVideoClick at 2 and rewardedVideoCount reset to 0, the second spin is the
        // one held behind a rewarded video.
        ApiConstants.rewardedVideoClick = 2;
        // The spinner reads the user id from the app_session preferences, so it is written there
        // directly.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_session", 0).edit().putString("pref_user_id", "1").commit();
        Spinner spinner = Robolectric.buildActivity(Spinner.class).setup().get();
        Idle.until(() -> spinner.spinButton.getVisibility() == View.VISIBLE);
        spinner.spinButton.performClick(); // the first counted spin: the wheel turns at once
        Idle.until(() -> {
            // Looper time moves in one-second steps until the wheel has stopped and the win toast
            // appears.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("You won");
        });

        ShadowToast.reset();
        spinner.spinButton.performClick(); // the second: AdMob's rewarded video is loading; the spin waits for its end
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        // Ten seconds of looper time bring no win toast, because the rewarded video load has not
        // answered and the spin is still held.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
