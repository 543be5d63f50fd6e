/*
 * Checks the network, then that a placement is known, before asking the owner for numOfCampaigns
 * ads. Listener events go to the main thread through a Handler, and every failure ends in
 * owner.handleError.
 */
package ly.persona.sdk;

import android.os.Handler;
import android.os.Looper;

import ly.persona.sdk.data.AdException;

/**
 * Loads ads in the background after checking network and SDK state.
 */

class LoadNativeAdsRunnable implements Runnable {

    final AdLoader owner;
    final int numOfCampaigns;

    LoadNativeAdsRunnable(AdLoader owner, int numOfCampaigns) {
        this.owner = owner;
        this.numOfCampaigns = numOfCampaigns;
    }

    @Override
    public void run() {
        try {
            if (RestClient.isNetworkAvailable(AdSdk.getContext())) {
                // Without a placement the load stops with code 1 before any listener event is
                // posted.
                if (!CampaignManager.getInstance().hasPlacement()) {
                    owner.handleError(AdException.create(1, "You should initialize sdk first."));
                    return;
                }
                // LoadStartedRunnable is posted to the main thread before requestAds runs here, and
                // AdLoadRunnable only after requestAds returns.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new LoadStartedRunnable(owner));
                owner.requestAds(numOfCampaigns);
                handler.post(new AdLoadRunnable(owner));
            } else {
                // Both flags are cleared before the error is reported, so the owner is not left
                // marked as loading or caching.
                owner.setLoading(false);
                owner.setCaching(false);
                owner.handleError(AdException.create(3, "No network"));
            }
        } catch (Throwable t) {
            // Any Throwable, including one from requestAds, is reported as code 2 with "loadAd" as
            // its message.
            owner.setLoading(false);
            owner.setCaching(false);
            owner.handleError(AdException.createFull(2, "loadAd", t));
        }
    }
}
