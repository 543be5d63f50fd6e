/*
 * Downloads the campaign's videoUrl into the given location through DownloadManager.downloadFile,
 * passing the campaign id along. It adds one Boolean per run to the shared results set; a
 * throwable is reported through the rest client and recorded as false.
 */
package ly.persona.sdk;

import java.io.File;
import java.util.Set;

final class DownloadVideoTask implements Runnable {
    final CampaignResponse.Campaign campaign;
    final File file;
    final Set results;

    DownloadVideoTask(CampaignResponse.Campaign campaign, File file, Set set) {
        this.campaign = campaign;
        this.file = file;
        this.results = set;
    }

    @Override // java.lang.Runnable
    public void run() {
        boolean result;
        try {
            result = DownloadManager.downloadFile(this.campaign.videoUrl, this.file, this.campaign.getCampaignId());
        } catch (Throwable th) {
            CampaignManager.getInstance().restClient.reportError(th, "Download video is failed");
            result = false;
        }
        this.results.add(result);
    }
}
