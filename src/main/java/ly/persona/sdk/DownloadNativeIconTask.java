/*
 * Runnable that fetches a native ad's app icon into the given location and adds one Boolean to the
 * shared results set, which the caller can inspect for failures.
 */
package ly.persona.sdk;

import java.io.File;
import java.util.Set;

/**
 * Downloads the native ad's icon; on success info.resolvedUrl points to the local copy while
 * info.appIcon stays unchanged.
 */
final class DownloadNativeIconTask implements Runnable {
    final NativeAdResponse.NativeAd nativeAd;
    final File file;
    final Set results;

    DownloadNativeIconTask(NativeAdResponse.NativeAd nativeAd, File file, Set set) {
        this.nativeAd = nativeAd;
        this.file = file;
        this.results = set;
    }

    @Override // java.lang.Runnable
    public void run() {
        boolean result;
        try {
            DownloadManager.DownloadTask downloadTask = new DownloadManager.DownloadTask(this.nativeAd.info.appIcon, this.file);
            result = downloadTask.download();
            // resolvedUrl is written only on success, so after a failure it keeps whatever value
            // it had.
            if (result) {
                this.nativeAd.info.resolvedUrl = downloadTask.getLocalUrl();
            }
        } catch (Throwable th) {
            result = false;
            th.printStackTrace();
            CampaignManager.getInstance().restClient.reportError(th, "Downloading of native icon is failed");
        }
        this.results.add(result);
    }
}
