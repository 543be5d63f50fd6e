/*
 * Exercises the ad SDK through its public entry points against the stub ad server: init, campaign
 * load and show, video and playable screens, native ads, the offer wall, the app wall, popups and
 * the alarm refresh. The SDK keeps ads in static maps, so setUp clears them by reflection and
 * turns off pre-caching, and tearDown drops the SDK instance. Heard collects every listener
 * callback, and Idle.until polls its done flag. started() then builds whichever activity the SDK
 * asked the application to start, and keeps its controller for destroy and configuration changes.
 */
package ly.persona.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.rewardswin.R;
import com.rewardswin.run.Idle;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ly.persona.sdk.data.AdException;
import ly.persona.sdk.data.AdItem;
import ly.persona.sdk.data.Impression;
import ly.persona.sdk.impression.ImpressionCollector;
import ly.persona.sdk.util.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StubServer;

/** The ad SDK's jobs from its public entry points, with the stand-in ad server answering. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkJobsTest {
    /**
     * Keys the stub ad server recognises; the app key and the placement keys must match its data.
     */
    static final String APP = "YOUR_PERSONA_APP_ID";
    static final String REWARDED = "YOUR_PERSONA_PLACEMENT_ID";
    static final String INTERSTITIAL = "YOUR_PERSONA_CAMPAIGN_KEY";

    /** What the init or an ad told its listener. */
    static final class Heard implements ImpressionCollector, AdSdk.InitListener {
        /**
         * The fields are volatile because the SDK may call back from its worker threads while the
         * test polls on the main thread.
         */
        volatile Throwable error;
        volatile boolean success, started, loaded, shown, clicked, closed;
        volatile Impression rewarded;

        /**
         * True after init success, after a load, or after any error, so one wait serves both init
         * and load.
         */
        boolean done() {
            return success || loaded || error != null;
        }

        /**
         * Only the first error is kept, so later errors cannot hide the cause.
         */
        @Override public void onError(Throwable error) { if (this.error == null) this.error = error; }
        @Override public void onSuccess() { success = true; }
        @Override public void onLoadStarted() { started = true; }
        @Override public void onLoaded() { loaded = true; }
        @Override public void onShown() { shown = true; }
        @Override public void onClick() { clicked = true; }
        @Override public void onClose() { closed = true; }
        @Override public void onRewarded(Impression impression) { rewarded = impression; }
    }

    private Application app;
    private ActivityController<?> screen;

    @Before
    public void start() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // the SDK keeps its ads for the process: forget those of earlier tests
        clear(CampaignAd.class, "adsByPlacement");
        clear(CampaignCache.class, "globalCache");
        clear(AdLoader.class, "cache");
        clear(PlacementAd.class, "instances");
        clear(PopupOffer.class, "instances");
        // no pre-caching after init, so that each test's loads are its own
        CampaignCache.setEnabled(false);
    }

    @After
    public void reset() {
        // Dropping the instance makes the next test's initialize start from scratch.
        AdSdk.instance = null;
        CampaignCache.setEnabled(true);
        // The property is cleared so it cannot carry over into the next test.
        System.clearProperty("rewardswin.server");
    }

    private static void clear(Class<?> owner, String name) throws ReflectiveOperationException {
        // getDeclaredField also finds private fields; each field must be static, since get(null)
        // reads it without an instance, and it must hold a Map.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        ((Map<?, ?>) field.get(null)).clear();
    }

    private Heard init(String appKey) {
        Heard heard = new Heard();
        AdSdk.initialize(app, appKey, heard);
        // Waits for success or an error; a wrong key ends the wait through onError.
        Idle.until(heard::done);
        return heard;
    }

    /** Hands the ad a listener, as an app does. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static Heard listen(BaseAd ad) {
        Heard heard = new Heard();
        // The raw call passes one Heard as the listener whatever listener type the ad declares.
        ad.withListener(heard);
        return heard;
    }

    /** Starts the activity the SDK asked for, as the system would. */
    private <T extends Activity> T started(Class<T> type) {
        // The SDK starts its activities from the application context, so the intent is read from
        // the application's shadow.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // The controller is kept so that tests can destroy the activity or change its
        // configuration.
        screen = controller;
        return controller.get();
    }

    private static String get(String url) throws IOException {
        // Fetches the page over real HTTP, so the tests can check what the server serves at a URL
        // the SDK loaded.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void initialiseWithAppKeyGivesTokenAndPlacements() {
        assertTrue(init(APP).success);
        assertTrue(CampaignManager.getInstance().hasPlacement());
        assertFalse(CampaignManager.getInstance().isFlagSet());
        List<InitResponse.Placement> placements = CampaignManager.getInstance().getCampaigns();
        // The server's app has five placements, and the rewarded placement comes first with type
        // rewarded_video.
        assertEquals(5, placements.size());
        assertEquals(REWARDED, placements.get(0).id);
        assertEquals("rewarded_video", placements.get(0).type);
    }

    @Test
    public void wrongKeyAndEmptyCampaignListReachOnError() {
        Heard wrong = init("NOT_AN_APP_KEY");
        // A key the server rejects gives error code 1 and leaves the SDK uninitialised.
        assertEquals(1, ((AdException) wrong.error).getCode());
        assertFalse(AdSdk.isInitialized());

        assertTrue(init("YOUR_PERSONA_TEST_APP_ID").success);
        CampaignAd ad = CampaignAd.getInstance("YOUR_PERSONA_TEST_PLACEMENT_ID");
        Heard heard = listen(ad);
        ad.loadAds();
        Idle.until(heard::done);
        // The load reports that it started even when the placement has no campaigns, and then
        // fails with the no-ads message.
        assertTrue(heard.started);
        assertEquals("No ads available now", heard.error.getMessage());
        assertFalse(ad.isReady());
    }

    @Test
    public void aCachedCampaignMustBeShownBeforeMoreLoadAndUnloadedContentIsNoAds() {
        init(APP);
        CampaignAd ad = CampaignAd.getInstance(REWARDED);
        Heard first = listen(ad);
        ad.loadAds();
        Idle.until(first::done);
        Heard second = listen(ad);
        ad.loadAds();
        Idle.until(second::done);
        // Loading again while a campaign is still cached and unshown fails with code 121.
        assertEquals(121, ((AdException) second.error).getCode());

        Heard wall = listen(PlacementAd.getInstance("YOUR_PERSONA_APP_WALL_KEY"));
        // show() is called on walls and popups that were never loaded.
        PlacementAd.getInstance("YOUR_PERSONA_APP_WALL_KEY").show();
        Heard popup = listen(PopupOffer.getInstance("YOUR_PERSONA_POPUP_KEY"));
        PopupOffer.getInstance("YOUR_PERSONA_POPUP_KEY").show();
        Idle.until(() -> wall.done() && popup.done());
        // Both unloaded shows fail with code 4.
        assertEquals(4, ((AdException) wall.error).getCode());
        assertEquals(4, ((AdException) popup.error).getCode());
        // Neither failed show started an activity.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /** Loads the first campaign of a placement and shows it. */
    private Heard loadAndShow(CampaignAd ad) {
        Heard heard = listen(ad);
        ad.loadAds();
        Idle.until(heard::done);
        // The show below is only reached when the load succeeded and the ad reports itself ready.
        assertTrue(heard.loaded);
        assertTrue(ad.isReady());
        ad.show();
        return heard;
    }

    /** Gives the video activity its surface; the player plays the cached video file. */
    private static void playVideo(CampaignVideoActivity activity) {
        Uri video = activity.getCampaignAd().getVideoUri();
        // The video has to be downloaded to a non-empty local file before it plays.
        assertTrue(new File(video.getPath()).length() > 0);
        // Registers a 6000 ms duration for that file, so the player can prepare it and play for 6
        // s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, video), new ShadowMediaPlayer.MediaInfo(6000, 0));
        // The SurfaceView is the first child of the activity's video container.
        SurfaceView surface = (SurfaceView) activity.videoContainer.getChildAt(0);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            // Robolectric's fake holder never creates a surface by itself, so surfaceCreated is
            // called on each registered callback; the player starts only after it.
            callback.surfaceCreated(surface.getHolder());
        }
        assertTrue(activity.mediaPlayer.isPlaying());
    }

    @Test
    public void videoCampaignPlaysWithMuteClickThroughAndClosesFromItsEndCard() {
        init(APP);
        CampaignAd ad = CampaignAd.getInstance(REWARDED);
        Heard heard = loadAndShow(ad);
        CampaignVideoActivity activity = started(CampaignVideoActivity.class);
        playVideo(activity);
        assertTrue(heard.shown);
        // The cached video file is named after the last segment of the campaign's media path.
        assertEquals("spin-wheel", activity.getCampaignAd().getVideoUri().getLastPathSegment());

        activity.soundButton.performClick();
        assertFalse(activity.soundOn);
        // Muting sets the player's volume to 0, and the second click switches sound back on.
        assertEquals(0f, shadowOf(activity.mediaPlayer).getLeftVolume(), 0f);
        activity.soundButton.performClick();
        assertTrue(activity.soundOn);

        // the end card: the server's page with its images in the local cache
        String endCard = shadowOf(activity.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(endCard.contains("Spin Wheel Deluxe"));
        // The image links in the end card point at the local cache, which is why "file:" appears
        // in the page.
        assertTrue(endCard.contains("file:"));

        activity.reportClick();
        Idle.until(() -> heard.clicked);
        // A click opens the store link of the campaign through a market: URI.
        assertEquals("market://details?id=com.example.spinwheel", shadowOf(app).getNextStartedActivity().getData().toString());

        // closeAd only finishes the activity; the close callback arrives once the activity is
        // destroyed.
        activity.closeAd();
        assertTrue(activity.isFinishing());
        screen.destroy();
        assertTrue(heard.closed);
    }

    /** The player reports the video's size, as it does once it knows it. */
    private static void reportVideoSize(CampaignVideoActivity activity, int width, int height) {
        // ShadowMediaPlayer reports the size from these fields, so they are set before the
        // listener fires, as a real player would.
        ReflectionHelpers.setField(shadowOf(activity.mediaPlayer), "videoWidth", width);
        ReflectionHelpers.setField(shadowOf(activity.mediaPlayer), "videoHeight", height);
        // Fires the activity's own size listener, which resizes the surface to keep the video's
        // aspect ratio.
        activity.videoSizeListener.onVideoSizeChanged(activity.mediaPlayer, width, height);
    }

    @Test
    public void videoSurfaceKeepsTheVideosShapeInPortraitAndLandscape() {
        // At mdpi, 360dp is 360 pixels, so the portrait screen is 360 by 640 pixels.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-port-mdpi");
        init(APP);
        loadAndShow(CampaignAd.getInstance(REWARDED));
        CampaignVideoActivity activity = started(CampaignVideoActivity.class);
        playVideo(activity);
        View surface = activity.videoContainer.getChildAt(0);

        // A 300 by 400 video fills the 360-pixel width, and its height scales to 360 * 400 / 300 =
        // 480.
        reportVideoSize(activity, 300, 400);
        assertEquals(360, surface.getLayoutParams().width);
        assertEquals(480, surface.getLayoutParams().height);

        RuntimeEnvironment.setQualifiers("+land");
        // The "+land" qualifier swaps the screen to 640 by 360 pixels, and the configuration
        // change is delivered to the kept controller.
        screen.configurationChange();
        // In landscape, a 500 by 400 video fills the 360-pixel height, and its width scales to 360
        // * 500 / 400 = 450.
        reportVideoSize(activity, 500, 400);
        assertEquals(450, surface.getLayoutParams().width);
        assertEquals(360, surface.getLayoutParams().height);
    }

    @Test
    public void anEndCardWithAMissingAssetIsAFailedDownload() {
        init(APP);
        // Fetches the campaign straight from the REST client, bypassing the ad's load, so its
        // asset list can be edited before download.
        CampaignResponse.Campaign campaign = CampaignManager.getInstance().restClient
                .getCampaigns(REWARDED, 1, new ArrayList<String>()).campaigns.valueAt(0);
        List<String> assets = campaign.endUrls.get(0).endAssets;
        // Inserts, at the front of the list, a copy of the first asset's URL that names a badge
        // the server does not have.
        assets.add(0, assets.get(0).replace("spin-badge", "no-such-badge"));
        Set<Boolean> results = new HashSet<>();
        // run() is called directly, so the download happens on the test thread, and each result
        // goes into the set.
        new DownloadEndCardsTask(campaign, new File(FileUtils.getHtmlDir(), campaign.getHash()), results).run();
        // Only false is recorded, so one missing asset is enough to fail the whole end card.
        assertEquals(Collections.singleton(false), results);
    }

    @Test
    public void canViewAndRewardAfterTheFinishedImpression() {
        init(APP);
        CampaignAd ad = CampaignAd.getInstance(REWARDED);
        Boolean[] canView = new Boolean[1];
        ad.canView(value -> canView[0] = value);
        // canView answers through a callback, so the test waits for the value to be set.
        Idle.until(() -> canView[0] != null);
        assertTrue(canView[0]);

        Heard heard = loadAndShow(ad);
        CampaignVideoActivity activity = started(CampaignVideoActivity.class);
        // The impression id is read after show and before playback, so it can be matched against
        // the reward.
        String impressionId = ad.getImpressionId();
        playVideo(activity);
        // Moves the looper's clock 7 s, past the registered 6 s video, so playback completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Idle.until(() -> heard.rewarded != null);
        assertTrue(heard.rewarded.toString().contains(impressionId));
        // After the video, the end card's web view is shown.
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
    }

    @Test
    public void playableShowsItsCachedPageAndClosesAfterItsCountdown() {
        init(APP);
        // The INTERSTITIAL key leads to a playable campaign, which opens CampaignPlayableActivity
        // instead of the video screen.
        CampaignAd ad = CampaignAd.getInstance(INTERSTITIAL);
        Heard heard = loadAndShow(ad);
        CampaignPlayableActivity activity = started(CampaignPlayableActivity.class);
        assertTrue(heard.shown);
        Uri page = Uri.parse(shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(new File(page.getPath()).exists());
        // The playable's page and its stylesheet are both in the local cache, in the same folder.
        assertTrue(new File(new File(page.getPath()).getParentFile(), "puzzle.css").exists());

        activity.reportClick();
        Idle.until(() -> heard.clicked);
        assertEquals("market://details?id=com.example.tilepuzzle", shadowOf(app).getNextStartedActivity().getData().toString());

        // The close button stays hidden during the countdown.
        assertEquals(View.GONE, activity.closeButton.getVisibility());
        // 6 s on the looper's clock is enough for the countdown to reveal the close button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.VISIBLE, activity.closeButton.getVisibility());
        activity.closeButton.performClick();
        assertTrue(activity.isFinishing());
        screen.destroy();
        assertTrue(heard.closed);
    }

    @Test
    public void nativeAdLoadsAndBindsIntoNativeAdView() {
        init(APP);
        AdLoader loader = AdLoader.getInstance("YOUR_PERSONA_SDK_KEY");
        Heard heard = listen(loader);
        loader.load();
        Idle.until(heard::done);
        assertTrue(heard.loaded);
        List<AdItem> items = loader.getAds();
        assertEquals(1, items.size());
        // The ad's image URL points at a downloaded local file.
        assertTrue(new File(Uri.parse(items.get(0).getImageUrl()).getPath()).exists());

        NativeAdView view = new NativeAdView.NativeAdViewBuilder(app, R.layout.pn_ad_view_layout).build();
        view.setNativeAd(items.get(0));
        assertTrue(heard.shown);
        assertEquals("Spin Wheel Deluxe", view.getTitleTextView().getText().toString());
        assertEquals("Example Games", view.getAppDeveloperTextView().getText().toString());
        assertEquals(4.5f, view.getRatingBar().getRating(), 0.01f);
        assertNotNull(((ImageView) view.getPrivacyPolicyView()).getDrawable());
        assertNotNull(view.getMediaView().getImageView().getDrawable());
        // For an image ad, the media view's video container is hidden.
        assertEquals(View.GONE, ((View) view.getMediaView().getVideoView().getParent()).getVisibility());

        view.getCallToActionView().performClick();
        Idle.until(() -> heard.clicked);
        // The click starts NativeAdActivity first, and the store link after it.
        NativeAdActivity activity = started(NativeAdActivity.class);
        assertEquals("market://details?id=com.example.spinwheel", shadowOf(app).getNextStartedActivity().getData().toString());
        // The native ad activity loads a tracking URL in its web view.
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl().contains("/track/"));
    }

    @Test
    public void nativeVideoAdMutesFromItsSoundButton() {
        init(APP);
        AdLoader loader = AdLoader.getInstance("YOUR_PERSONA_SDK_KEY");
        // Setting adType to video makes the loader fetch a video native ad.
        loader.adType = "video";
        Heard heard = listen(loader);
        loader.load();
        Idle.until(heard::done);
        NativeAdView view = new NativeAdView.NativeAdViewBuilder(app, R.layout.pn_ad_view_layout).build();
        view.setNativeAd(loader.getAds().get(0));
        MediaPlayer player = new MediaPlayer();
        // Calls the video view's prepared listener with a fresh player, as the video view would
        // once its media is ready; the sound button then controls this player.
        shadowOf(view.getMediaView().getVideoView()).getOnPreparedListener().onPrepared(player);

        View sound = view.getMediaView().findViewById(IdResources.pn_media_sound_button);
        sound.performClick();
        // The sound button switches the volume between 0 and 1.
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
        sound.performClick();
        assertEquals(1f, shadowOf(player).getLeftVolume(), 0f);
    }

    @Test
    public void offerWallShowsTheServersPageForTheUser() throws IOException {
        // The device id set here is sent as the userid in the wall's URL.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        init(APP);
        OfferWallAd.getInstance("YOUR_PERSONA_OFFER_KEY").show();
        OfferWallActivity activity = started(OfferWallActivity.class);
        String url = shadowOf(activity.webView).getLastLoadedUrl();
        assertTrue(url, url.contains("/adnetwork.example/androidwidget/?appid=YOUR_PERSONA_OFFER_KEY&userid=device-1&locale="));
        // Fetches the wall's URL directly to check that the server's page offers the install.
        assertTrue(get(url).contains("Install Spin Wheel Deluxe"));
    }

    @Test
    public void appWallShowsItsPageAndReportsAClick() {
        init(APP);
        PlacementAd wall = PlacementAd.getInstance("YOUR_PERSONA_APP_WALL_KEY");
        Heard heard = listen(wall);
        wall.load();
        Idle.until(heard::done);
        assertTrue(heard.loaded);
        wall.show();
        AppWallActivity activity = started(AppWallActivity.class);
        assertTrue(heard.shown);
        String page = shadowOf(activity.webView).getLastLoadData().data;
        assertTrue(page.contains("Spin Wheel Deluxe") && page.contains("Quiz Night"));

        // Cuts the click payload out of the page's HTML: it starts 17 characters after the start
        // of "reportClick(&#39;", which is exactly the length of that marker, and ends at
        // "&#39;)", with &quot; turned back into quotes.
        String click = page.substring(page.indexOf("reportClick(&#39;") + 17, page.indexOf("&#39;)")).replace("&quot;", "\"");
        activity.reportClick(click);
        Idle.until(() -> heard.clicked);
        // Runs queued main-thread work, so the page load that follows the click happens before the
        // URL is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // After the click, the web view loads a URL that ends with the clicked ad's id.
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl().endsWith("?adId=native-spin"));
    }

    @Test
    public void popupOfferShowsItsPageAndOpensItsLinkOnClick() throws IOException {
        init(APP);
        PopupOffer popup = PopupOffer.getInstance("YOUR_PERSONA_POPUP_KEY");
        Heard heard = listen(popup);
        popup.load();
        Idle.until(heard::done);
        assertTrue(heard.loaded);
        popup.show();
        PopupOfferActivity activity = started(PopupOfferActivity.class);
        assertTrue(heard.shown);
        String page = shadowOf(activity.webView).getLastLoadedUrl();
        assertTrue(get(page).contains("Spin Wheel Deluxe"));

        // Calls the popup's click directly, which reports the click and then loads a tracking URL.
        activity.click();
        Idle.until(() -> heard.clicked);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl().contains("/track/"));
    }

    @Test
    public void alarmRefreshLoadsTheVideoPlacements() {
        init(APP);
        // The alarm refresh only loads when caching is enabled, and setUp turned it off.
        CampaignCache.setEnabled(true);
        Heard rewarded = listen(CampaignAd.getInstance(REWARDED));
        Heard interstitial = listen(CampaignAd.getInstance(INTERSTITIAL));
        // The broadcast action is what the SDK's alarm fires; both CampaignAd placements load from
        // it without an explicit loadAds call.
        app.sendBroadcast(new Intent("CAMPAIGN_ALARM_ACTION"));
        Idle.until(() -> rewarded.done() && interstitial.done());
        assertTrue(rewarded.loaded && interstitial.loaded);
        assertTrue(CampaignAd.getInstance(REWARDED).isVideoCampaign());
        // The rewarded placement holds a video campaign, while the interstitial one holds a
        // playable.
        assertFalse(CampaignAd.getInstance(INTERSTITIAL).isVideoCampaign());
    }
}
