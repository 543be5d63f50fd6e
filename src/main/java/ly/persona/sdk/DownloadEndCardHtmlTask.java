/*
 * Wraps an HTML fragment in html and body tags, keeps the wrapped text on campaign.tag, writes it
 * as index.html into the given file location and records writeFile's result in the shared results
 * set.
 */
package ly.persona.sdk;

import java.io.File;
import java.util.Set;

import ly.persona.sdk.util.FileUtils;

final class DownloadEndCardHtmlTask implements Runnable {
    final CampaignResponse.Campaign campaign;
    final File file;
    final String html;
    final Set results;

    DownloadEndCardHtmlTask(String html, CampaignResponse.Campaign campaign, File file, Set set) {
        this.html = html;
        this.campaign = campaign;
        this.file = file;
        this.results = set;
    }

    @Override // java.lang.Runnable
    public void run() {
        String htmlString = "<html><body>" + this.html + "</body></html>";
        this.campaign.tag = htmlString;
        this.results.add(FileUtils.writeFile(htmlString, this.file, "index.html"));
    }
}
