/*
 * Static entry point that holds the application context and the single sdk instance. initialize
 * creates the instance at once and queues the init chain. In that chain, InitStartRunnable builds
 * the app info, InitRunnable loads campaigns in the background, and the listener is answered on
 * the main thread. A failed init sets the instance back to null so that initialize can run again.
 */
package ly.persona.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import ly.persona.sdk.util.CallbackBase;
import ly.persona.sdk.util.CollectionUtils;

/**
 * Entry point to the ad sdk
 */
public final class AdSdk {
    static Context appContext;
    static volatile AdSdk instance;
    //app and device ids; builds them and runs the init job
    public static final AppInfo appInfo = new AppInfo();

    private AdSdk(Context context, String applicationId) {
        // Only the application context is kept in the static field, never the activity or service
        // passed in.
        appContext = context.getApplicationContext();
        appInfo.setAppId(applicationId);
    }

    static void preCacheAfterInit() {
        preCacheAds();
    }

    public static Context getContext() {
        return appContext;
    }

    public static AdSdk getInstance() {
        return instance;
    }

    public static boolean isInitialized() {
        if (getInstance() == null) {
            Logger.error("You should initialize sdk first.");
            return false;
        }
        return true;
    }

    private static void preCacheAds() {
        try {
            List<InitResponse.Placement> placements = CampaignManager.getInstance().getCampaigns();
            if (CollectionUtils.isNotEmpty(placements)) {
                for (InitResponse.Placement placement : placements) {
                    // Only rewarded_video and video_interstitial placements are loaded ahead; a
                    // throw is reported through the rest client, not rethrown.
                    switch (placement.type) {
                        case "rewarded_video":
                        case "video_interstitial":
                            CampaignAd.getInstance(placement.id).loadAds();
                        case "app_wall":
                        case "native_ad":
                    }
                }
            }
        } catch (Throwable e) {
            CampaignManager.getInstance().restClient.reportError(e, "Can't preCache ads after initialization");
        }

    }

    /**
     * A null listener means the error is dropped; otherwise it is delivered on the main thread.
     */
    static void notifyError(AdSdk.InitListener listener, Throwable error) {
        if (listener != null) {
            (new Handler(Looper.getMainLooper())).post(new ErrorCallbackRunnable(listener, error));
        }

    }

    public static void initialize(Context context, String appId) {
        initialize(context, appId, null);
    }

    public static void initialize(Context context, String appId, AdSdk.InitListener listener) {
        // On a first call isInitialized also logs its error, since the instance is still null.
        if (isInitialized()) {
            (new Handler(Looper.getMainLooper())).post(new AlreadyInitializedRunnable(listener));
        } else {
            // Logging is switched off on each new init, so setLoggingEnabled(true) only lasts when
            // called after initialize.
            Logger.setLoggingEnabled(false);
            Logger.setFileLoggingEnabled(false);
            // Set before the init work ends, so during init isInitialized is true and a second
            // initialize gets error 101.
            instance = new AdSdk(context, appId);
            Logger.info(String.format("Initialize sdk with appId = %s", appId));
            CallbackBase.post(new InitStartRunnable(listener));
        }

    }

    public static void setLoggingEnabled(boolean enabled) {
        Logger.setLoggingEnabled(enabled);
    }

    public interface InitListener {
        void onError(Throwable error);

        void onSuccess();
    }
}
