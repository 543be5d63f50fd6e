/*
 * As a BaseTask tagged LOAD_CONTENT with retry count 0, it checks the network and the placement,
 * then posts the start event. It fetches the content on its own thread, then posts the loaded
 * event to the main thread.
 */
package ly.persona.sdk;

import android.os.Handler;
import android.os.Looper;

import ly.persona.sdk.data.AdException;
import ly.persona.sdk.util.CallbackBase;

/**
 * Loads the content of an app wall or popup offer in the background. The listener hears
 * onLoadStarted before the request and onLoaded or an error after it.
 */
class PlacementLoadTask extends CallbackBase.BaseTask {
    final AdBase ad;

    PlacementLoadTask(AdBase ad) {
        super("LOAD_CONTENT", 0, "");
        this.ad = ad;
    }

    @Override
    public void run() {
        try {
            if (!RestClient.isNetworkAvailable(AdSdk.getContext())) {
                ad.setLoading(false);
                ad.setCaching(false);
                ad.handleError(AdException.create(3, "No network"));
                return;
            }
            if (!CampaignManager.getInstance().hasPlacement()) {
                ad.setLoading(false);
                ad.handleError(AdException.create(1, "You should initialize sdk first."));
                return;
            }
            Handler handler = new Handler(Looper.getMainLooper());
            // onLoadStarted is queued before fetchContent runs, so the listener may hear it while
            // the fetch is still going.
            handler.post(new LoadStartedRunnable(ad));
            // fetchContent's result becomes the caching flag, and loading is cleared before
            // AdLoadRunnable is queued.
            ad.setCaching(ad.fetchContent());
            ad.setLoading(false);
            handler.post(new AdLoadRunnable(ad));
        } catch (Throwable t) {
            ad.setLoading(false);
            ad.setCaching(false);
            ad.handleError(AdException.createFull(2, "loadAd", t));
        }
    }
}
