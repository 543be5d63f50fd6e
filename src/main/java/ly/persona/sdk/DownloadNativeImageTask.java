/*
 * Downloads one native media asset's url into the given location; on success the asset's
 * resolvedUrl points to the local copy. Any throwable is printed, reported and recorded as false,
 * so each run adds exactly one Boolean to the shared results set.
 */
package ly.persona.sdk;

import java.io.File;
import java.util.Set;

final class DownloadNativeImageTask implements Runnable {
    final File file;
    /**
     * Holds the MediaAsset to fetch; its resolvedUrl is the field updated.
     */
    final NativeAdResponse.MediaAsset nativeAd;
    final Set results;

    DownloadNativeImageTask(NativeAdResponse.MediaAsset mediaAsset, File file, Set set) {
        this.nativeAd = mediaAsset;
        this.file = file;
        this.results = set;
    }

    @Override // java.lang.Runnable
    public void run() {
        boolean result;
        try {
            DownloadManager.DownloadTask downloadTask = new DownloadManager.DownloadTask(this.nativeAd.url, this.file);
            result = downloadTask.download();
            if (result) {
                this.nativeAd.resolvedUrl = downloadTask.getLocalUrl();
            }
        } catch (Throwable th) {
            result = false;
            th.printStackTrace();
            CampaignManager.getInstance().restClient.reportError(th, "Downloading of native image is failed");
        }
        this.results.add(result);
    }
}
