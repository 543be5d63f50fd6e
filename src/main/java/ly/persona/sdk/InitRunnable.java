/*
 * Background init work that first prepares the cache directories and files. With network it then
 * loads the current campaigns, posts the success check to the main thread and, when caching is
 * enabled, pre-caches ads. Without network, or on any throw, the listener gets error 3 and the sdk
 * instance is cleared so that initialize can run again.
 */
package ly.persona.sdk;

import android.os.Handler;
import android.os.Looper;

import ly.persona.sdk.data.AdException;
import ly.persona.sdk.util.FileUtils;

class InitRunnable implements Runnable {
    final InitStartRunnable starter;

    InitRunnable(InitStartRunnable starter) {
        this.starter = starter;
    }

    @Override
    public void run() {
        try {
            FileUtils.prepareDirectories();
            FileUtils.removeStaleFiles();
            FileUtils.createNoMediaFile();
            if (RestClient.isNetworkAvailable(AdSdk.appContext)) {
                CampaignManager.getInstance().loadCurrent();
                (new Handler(Looper.getMainLooper())).post(new InitSuccessRunnable(this));
                if (CampaignCache.isEnabled()) {
                    AdSdk.preCacheAfterInit();
                }
            } else {
                Logger.error("No network");
                AdSdk.notifyError(this.starter.listener, AdException.create(3, "No network"));
                AdSdk.instance = null;
            }
        } catch (Throwable e) {
            Logger.logThrowableTagged("init", e);
            AdSdk.notifyError(this.starter.listener, AdException.createFromCause(3, e));
            AdSdk.instance = null;
        }

    }
}
