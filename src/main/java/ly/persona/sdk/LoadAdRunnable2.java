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
                    owner.notifyError(AdException.create(1, "You should initialize sdk first."));
                    return;
                }
                // AdCloseRunnable is posted to the main thread before loadAds runs here, and
                // AdLoadRunnable only after loadAds returns.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new AdCloseRunnable(this));
                owner.loadAds(mode);
                handler.post(new AdLoadRunnable(this));
            } else {
                owner.setLoading(false);
                owner.setCaching(false);
                owner.notifyError(AdException.create(3, "No network"));
            }
        } catch (Throwable t) {
            owner.setLoading(false);
            owner.setCaching(false);
            owner.notifyError(AdException.createFull(2, "loadAd", t));
        }
    }
}
