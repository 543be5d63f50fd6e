// Stand-in for the Appnext SDK (com.appnext.ads.interstitial.Interstitial): the SDK is not served.
// As the real client with no network, an ad request gets no fill: the error callback fires, the
// loaded/opened/clicked/closed callbacks never do.
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

/**
 * Ignores the context and never loads anything: showAd posts the no-fill message to the main
 * looper, so it arrives on a later loop turn, and only if an error callback was set beforehand.
 */
public class Interstitial {
    private final String placementId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnAdLoaded onAdLoaded;
    private OnAdOpened onAdOpened;
    private OnAdClicked onAdClicked;
    private OnAdClosed onAdClosed;
    private OnAdError onAdError;

    public Interstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    /** Loads the ad and shows it once loaded; the answer comes on the main thread. */
    public void showAd() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (onAdError != null) {
                    onAdError.adError("No Ads for placement " + placementId + ": no network");
                }
            }
        });
    }

    public void setOnAdLoadedCallback(OnAdLoaded callback) {
        onAdLoaded = callback;
    }

    public void setOnAdOpenedCallback(OnAdOpened callback) {
        onAdOpened = callback;
    }

    public void setOnAdClickedCallback(OnAdClicked callback) {
        onAdClicked = callback;
    }

    public void setOnAdClosedCallback(OnAdClosed callback) {
        onAdClosed = callback;
    }

    public void setOnAdErrorCallback(OnAdError callback) {
        onAdError = callback;
    }
}
