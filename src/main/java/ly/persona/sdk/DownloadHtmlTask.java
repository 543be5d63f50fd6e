/*
 * Turns a campaign's HTML fragment into a full page by wrapping it in html and body tags, stores
 * that page on campaign.tag and writes it as index.html under the given file, adding writeFile's
 * result to the shared results set.
 */
package ly.persona.sdk;

import java.io.File;
import java.util.Set;

import ly.persona.sdk.util.FileUtils;

final class DownloadHtmlTask implements Runnable {
    final CampaignResponse.Campaign campaign;
    final File file;
    final String html;
    final Set results;

    DownloadHtmlTask(String html, CampaignResponse.Campaign campaign, File file, Set set) {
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
