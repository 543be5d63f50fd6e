/*
 * Watches redirects inside the playable's WebView and hands market links to the activity instead
 * of loading them in the page.
 */
package ly.persona.sdk;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import ly.persona.sdk.util.ActivityUtils;
import ly.persona.sdk.util.DeviceInfo;

class PlayableWebViewClient extends WebViewClient {
    final CampaignPlayableActivity activity;

    PlayableWebViewClient(CampaignPlayableActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Logger.debug("RedirectUrl: " + url);
        if (!DeviceInfo.isMarketUrl(url)) {
            return super.shouldOverrideUrlLoading(webView, url);
        }
        // A market URL is always consumed by returning true, even when the activity has finished
        // or is finishing and nothing is opened.
        if (activity.finished) {
            Logger.debug("Redirecting finished");
        } else if (ActivityUtils.isFinishing(this.activity)) {
            Logger.debug("Activity is Finishing, Redirecting finished");
        } else {
            this.activity.openUrl(url);
        }
        return true;
    }
}
