package ly.persona.sdk;

import android.os.Handler;
import android.os.Looper;

import ly.persona.sdk.data.AdException;

/**
 * Loads ads in the background after checking network and SDK state.
 */

class LoadAdRunnable2 implements Runnable {

    final AdLoader owner;
    final int mode;

    LoadAdRunnable2(AdLoader owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void run() {
        try {
            if (RestClient.isNetworkAvailable(AdSdk.getContext())) {
                CampaignManager m = CampaignManager.getInstance();
                if (!m.hasPlacement()) {
                    owner.handleError(AdException.create(1, "You should initialize sdk first."));
                    return;
                }
                // LoadStartedRunnable is posted to the main thread before requestAds runs here, and
                // AdLoadRunnable only after requestAds returns.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new LoadStartedRunnable(owner));
                owner.requestAds(mode);
                handler.post(new AdLoadRunnable(owner));
            } else {
                owner.setLoading(false);
                owner.setCaching(false);
                owner.handleError(AdException.create(3, "No network"));
            }
        } catch (Throwable t) {
            owner.setLoading(false);
            owner.setCaching(false);
            owner.handleError(AdException.createFull(2, "loadAd", t));
        }
    }
}
