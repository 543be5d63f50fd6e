/*
 * Fetches the campaign's zippedUrl and unpacks it into the given location via downloadAndUnzip,
 * adding that Boolean to the shared results set. A throwable is only reported through the rest
 * client, and no entry is added.
 */
package ly.persona.sdk;

import java.io.File;
import java.util.Set;

final class DownloadPlayableTask implements Runnable {
    final CampaignResponse.Campaign campaign;
    final File file;
    final Set results;

    DownloadPlayableTask(CampaignResponse.Campaign campaign, File file, Set set) {
        this.campaign = campaign;
        this.file = file;
        this.results = set;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            DownloadManager.DownloadTask downloadTask = new DownloadManager.DownloadTask(this.campaign.zippedUrl, this.file);
            this.results.add(downloadTask.downloadAndUnzip());
        } catch (Throwable th) {
            CampaignManager.getInstance().restClient.reportError(th, "Download playable file is failed");
        }
    }
}
