/*
 * Builds an end card from the campaign's first end URL. It fetches the template, downloads the
 * custom image and every listed asset into the given location, swaps each remote reference for its
 * local URL and saves the result as index.html. One Boolean per run goes into the shared results
 * set. Nothing is added when there is no end URL, no assets or an empty template.
 */
package ly.persona.sdk;

import android.text.TextUtils;

import java.io.File;
import java.util.Set;
import java.util.regex.Pattern;

import ly.persona.sdk.util.CollectionUtils;
import ly.persona.sdk.util.FileUtils;

final class DownloadEndCardsTask implements Runnable {
    final CampaignResponse.Campaign campaign;
    final File file;
    final Set results;

    DownloadEndCardsTask(CampaignResponse.Campaign campaign, File file, Set set) {
        this.campaign = campaign;
        this.file = file;
        this.results = set;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            CampaignResponse.EndUrl endUrl = CollectionUtils.getFirst(this.campaign.endUrls);
            if (endUrl != null) {
                String templateWithAssets = CampaignManager.getInstance().restClient.getEndCardHtml(endUrl.url);
                if (CollectionUtils.isNotEmpty(endUrl.endAssets) && !TextUtils.isEmpty(templateWithAssets)) {
                    DownloadManager.DownloadTask downloadTask = new DownloadManager.DownloadTask(this.campaign.customImage, this.file);
                    boolean downloaded = downloadTask.download();
                    if (downloaded) {
                        // Pattern.quote makes the placeholder match literally; a failed custom
                        // image leaves the placeholder in place and does not fail the card.
                        templateWithAssets = templateWithAssets.replaceAll(Pattern.quote("{{customImage}}"), downloadTask.getLocalUrl());
                    }
                    // Each asset URL in the template is replaced with its local copy.
                    boolean allDownloaded = true;
                    // The loop does not stop at a failure: with three assets where the second
                    // fails, the first and third are still replaced and allDownloaded ends false.
                    for (String asset : endUrl.endAssets) {
                        DownloadManager.DownloadTask downloadTask2 = new DownloadManager.DownloadTask(asset, this.file);
                        downloaded = downloadTask2.download();
                        if (downloaded) {
                            templateWithAssets = templateWithAssets.replaceAll(Pattern.quote(asset), downloadTask2.getLocalUrl());
                        }
                        allDownloaded &= downloaded;
                    }
                    // index.html is written only when every asset downloaded; a failed asset
                    // fails the end card.
                    this.results.add(allDownloaded && FileUtils.writeFile(templateWithAssets, this.file, "index.html"));
                }
            }
        } catch (Throwable th) {
            // Any throwable, including one from the template request, records false and is
            // reported through the rest client.
            this.results.add(false);
            CampaignManager.getInstance().restClient.reportError(th, "Download end cards is failed");
        }
    }
}
