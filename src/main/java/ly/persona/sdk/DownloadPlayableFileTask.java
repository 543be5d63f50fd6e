/*
 * Downloads one playable file from url into the given location through downloadFromHost with the
 * campaign's baseUrl, and adds that result to the shared results set. When a throwable escapes, it
 * is reported through the rest client and no entry is added for this run.
 */
package ly.persona.sdk;

import java.io.File;
import java.util.Set;

final class DownloadPlayableFileTask implements Runnable {
    final CampaignResponse.Campaign campaign;
    final File file;
    final Set results;
    final String url;

    DownloadPlayableFileTask(String url, File file, CampaignResponse.Campaign campaign, Set set) {
        this.url = url;
        this.file = file;
        this.campaign = campaign;
        this.results = set;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            DownloadManager.DownloadTask downloadTask = new DownloadManager.DownloadTask(this.url, this.file);
            this.results.add(downloadTask.downloadFromHost(this.campaign.baseUrl));
        } catch (Throwable th) {
            CampaignManager.getInstance().restClient.reportError(th, "Download playable file is failed");
        }
    }
}
