/*
 * Downloads a native ad's privacy-policy image into the given location; on success localPath is
 * set to the local URL, otherwise it keeps its previous value. Every outcome adds exactly one
 * Boolean to the shared results set, including a caught throwable, which is also reported through
 * the rest client.
 */
package ly.persona.sdk;

import java.io.File;
import java.util.Set;

final class DownloadPrivacyImageTask implements Runnable {
    final File file;
    final NativeAdResponse.PrivacyPolicy privacyPolicy;
    final Set results;

    DownloadPrivacyImageTask(NativeAdResponse.PrivacyPolicy privacyPolicy, File file, Set results) {
        this.privacyPolicy = privacyPolicy;
        this.file = file;
        this.results = results;
    }

    @Override
    public void run() {
        boolean result;
        try {
            DownloadManager.DownloadTask downloadTask = new DownloadManager.DownloadTask(this.privacyPolicy.image, this.file);
            result = downloadTask.download();
            if (result) {
                this.privacyPolicy.localPath = downloadTask.getLocalUrl();
            }
        } catch (Throwable t) {
            result = false;
            CampaignManager.getInstance().restClient.reportError(t, "Downloading of privacy policy image is failed");
        }
        this.results.add(result);
    }
}
