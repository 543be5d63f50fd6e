// Stand-in for Unity Ads 3.x (com.unity3d.ads.UnityAds): the SDK is not served. It answers as the
// real client does with no network: initialization fails, no placement is ever ready, and a show
// request reports an error through the listener.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, INITIALIZE_FAILED, SHOW_ERROR }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static IUnityAdsListener listener;
    private static String gameId;

    private UnityAds() {
    }

    /** Starts the SDK for gameId; without a network the configuration can't be fetched. */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        UnityAds.gameId = gameId;
        UnityAds.listener = listener;
        // activity and testMode go unused and every call fails, whereas the SDK fetches its
        // configuration and, in test mode, serves test ads.
        report(UnityAdsError.INITIALIZE_FAILED, "Unity Ads could not load the configuration of game " + gameId + ": no network");
    }

    /** Nothing is fetched without a network, so no placement ever becomes ready. */
    public static boolean isReady(String placementId) {
        // Always false here, whereas the SDK answers true once the placement has an ad loaded.
        return false;
    }

    public static void show(Activity activity) {
        show(activity, null);
    }

    public static void show(Activity activity, String placementId) {
        if (gameId == null) {
            report(UnityAdsError.NOT_INITIALIZED, "Unity Ads is not initialized");
        } else {
            report(UnityAdsError.SHOW_ERROR, "Placement " + (placementId == null ? "default" : placementId) + " is not ready");
        }
    }

    private static void report(final UnityAdsError error, final String message) {
        final IUnityAdsListener target = listener;
        if (target == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                target.onUnityAdsError(error, message);
            }
        });
    }
}
