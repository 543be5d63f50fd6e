/*
 * Robolectric tests of SDK rules that hold with no live server: query-string building, the error
 * codes for early load, empty show and repeated init, cache clearing, native-ad parsing,
 * stale-file cleanup, the server-address override and countdown pause. Errors records the outcome
 * an ad or init listener reports, and code() blocks until one arrives. context() gives AdSdk an
 * application before each test. reset() clears the singleton and the override property after each
 * test, so no test sees another test's initialised SDK or local address.
 */
package ly.persona.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rewardswin.run.Idle;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import ly.persona.sdk.data.AdException;
import ly.persona.sdk.data.Impression;
import ly.persona.sdk.impression.AdListener;
import ly.persona.sdk.util.CountDownTimer;
import ly.persona.sdk.util.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the ad SDK's jobs rest on that hold without its server. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkRulesTest {

    /** Keeps the first error an ad or the init reports. */
    static final class Errors implements AdListener, AdSdk.InitListener {
        /**
         * Volatile so that the polling in code() sees writes that a callback makes on another
         * thread.
         */
        volatile Throwable error;
        volatile boolean success;

        int code() {
            // Waits for either outcome. If init succeeded with no error, error stays null and the
            // getCode() call throws, failing the test; an error that is not an AdException fails
            // it at the cast.
            Idle.until(() -> error != null || success);
            return ((AdException) error).getCode();
        }

        /**
         * Only the first error is kept, so a later failure cannot replace the code a test checks.
         */
        @Override public void onError(Throwable error) { if (this.error == null) this.error = error; }
        @Override public void onSuccess() { success = true; }
        @Override public void onLoadStarted() { }
        @Override public void onLoaded() { }
        @Override public void onShown() { }
        @Override public void onClick() { }
        @Override public void onClose() { }
        @Override public void onRewarded(Impression impression) { }
    }

    @Before
    public void context() {
        AdSdk.appContext = RuntimeEnvironment.getApplication();
    }

    @After
    public void reset() {
        // Dropping the singleton lets the next test start uninitialised, which
        // loadingBeforeInitIsAUsageError relies on; clearing the property returns getUrl() to the
        // unmodified address.
        AdSdk.instance = null;
        System.clearProperty("rewardswin.server");
    }

    @Test
    public void queryStringRepeatsKeysEncodesAndLeavesOutEmptyValues() {
        // Worked case: "p 1" becomes p+1, "a&b" becomes a%26b, the empty id is skipped and
        // cachedCampaignIds repeats once per kept id.
        AdRequestParams params = new AdRequestParams("wifi", "p 1", 2, Arrays.asList("a&b", "", "c"));
        assertEquals("?connectionType=wifi&placementId=p+1&numOfCampaigns=2&cachedCampaignIds=a%26b&cachedCampaignIds=c",
                params.toParams().toQueryString());
        // With every value null or empty, nothing is emitted, not even the leading "?".
        assertEquals("", new AdRequestParams(null, "", null, null).toParams().toQueryString());
    }

    @Test
    public void loadingBeforeInitIsAUsageError() {
        Errors errors = new Errors();
        CampaignAd.getInstance("rules-load").withListener(errors).loadAds();
        assertEquals(1, errors.code());
    }

    @Test
    public void showingWithNothingCachedIsNoAds() {
        Errors errors = new Errors();
        CampaignAd.getInstance("rules-show").withListener(errors).show();
        assertEquals(4, errors.code());
    }

    @Test
    public void anAdWithNoCurrentCampaignHasNoVideoAndClosingDropsItsFirstCached() {
        CampaignAd ad = CampaignAd.getInstance("rules-current");
        assertNull(ad.getVideoUri());
        CampaignResponse.Campaign campaign = new CampaignResponse.Campaign();
        campaign.hash = "rules-hash";
        // One campaign is cached; clearCache() is expected to drop that first entry, leaving no
        // current campaign.
        ad.cache.addToLocalCache(campaign);
        ad.clearCache();
        assertNull(ad.cache.getCurrent());
    }

    @Test
    public void nativeAdWithoutARatingKeepsItsOtherFields() {
        // The JSON has no rating field; the parser is expected to leave rating at 0 while still
        // filling appDeveloper and categories.
        NativeAdResponse response = NativeAdResponse.parseNative(new RequestExecutor.RestResponse(200,
                "{\"result\":[{\"impressionId\":\"i1\",\"info\":{\"adId\":\"a1\",\"appDeveloper\":\"Example Studio\",\"categories\":[\"Trivia\"]}}]}"));
        NativeAdResponse.AppInfo info = response.ads.get(0).info;
        assertEquals("Example Studio", info.appDeveloper);
        assertEquals(Arrays.asList("Trivia"), info.categories);
        assertEquals(0f, info.rating, 0f);
    }

    @Test
    public void secondInitializeReportsAlreadyInitialized() {
        // A local address keeps both inits' requests on this machine instead of the real server.
        System.setProperty("rewardswin.server", "http://127.0.0.1:9");
        Errors first = new Errors();
        Errors second = new Errors();
        AdSdk.initialize(AdSdk.appContext, "rules-app", first);
        AdSdk.initialize(AdSdk.appContext, "rules-app", second);
        // The second call, made on an instance already set up by the first, reports code 101.
        assertEquals(101, second.code());
        // Waits for the first init's result so that it does not arrive after reset() has cleared
        // the instance.
        Idle.until(() -> first.error != null || first.success);
    }

    @Test
    public void staleCacheFilesAreRemovedFreshOnesKept() throws Exception {
        FileUtils.prepareDirectories();
        File stale = new File(FileUtils.getVideoDir(), "stale");
        File stalePlayable = new File(FileUtils.getHtmlDir(), "stale-page");
        File fresh = new File(FileUtils.getVideoDir(), "fresh");
        assertTrue(stale.createNewFile() && fresh.createNewFile());
        // The playable is a directory holding index.html, so the cleanup must remove a whole stale
        // directory, not just plain files.
        assertTrue(FileUtils.writeFile("<html/>", stalePlayable, "index.html"));
        // Back-dated one minute beyond STALE_AGE_MS, so both entries count as stale even if the
        // clock moves a little during the test.
        long old = System.currentTimeMillis() - FileUtils.STALE_AGE_MS - 60000;
        assertTrue(stale.setLastModified(old) && stalePlayable.setLastModified(old));

        FileUtils.removeStaleFiles();

        assertFalse(stale.exists());
        assertFalse(stalePlayable.exists());
        assertTrue(fresh.exists());
    }

    @Test
    public void serverSettingMovesTheSdkAddressToThisMachine() {
        // Without the property, PROD gives its address unchanged; with it, the scheme is dropped
        // and the host and path are appended to the given base.
        assertEquals("https://sdk.adnetwork.example/api", ServerEnvironment.PROD.getUrl());
        System.setProperty("rewardswin.server", "http://127.0.0.1:1");
        assertEquals("http://127.0.0.1:1/sdk.adnetwork.example/api", ServerEnvironment.PROD.getUrl());
    }

    @Test
    public void pausedCountdownKeepsItsTimeLeft() {
        boolean[] finished = new boolean[1];
        CountDownTimer timer = new CountDownTimer() {
            @Override public void onTick(long millisUntilFinished) { }
            @Override public void onFinish() { finished[0] = true; }
        };
        // Timeline: 3000 ms total, 1000 ms run, then 10 s paused with no finish; resume leaves
        // 2000 ms, so it has not finished at +1900 and has at +2100, showing the paused time was
        // not counted.
        timer.setDuration(3000);
        timer.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        timer.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(finished[0]);
        timer.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(finished[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(finished[0]);
    }
}
