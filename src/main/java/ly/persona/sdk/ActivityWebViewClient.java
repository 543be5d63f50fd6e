/*
 * Intercepts web view navigation so market links are handed to the owning AdActivity's openUrl
 * while other links load in the view.
 */
package ly.persona.sdk;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import ly.persona.sdk.util.DeviceInfo;

/**
 * The Activity web view client - opens market urls outside of the web view
 */
class ActivityWebViewClient extends WebViewClient
{
    final AdActivity activity;

    ActivityWebViewClient(AdActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        Logger.debug("shouldOverrideUrlLoading: " + url);

        if (DeviceInfo.isMarketUrl(url))
        {
            activity.openUrl(url);

            // True stops the WebView from loading the market link itself.
            return true;
        }

        return super.shouldOverrideUrlLoading(view, url);
    }

}
