/*
 * Reports offer wall page loads and load errors to the activity's ad listener, and sends store
 * links out of the web view to the activity.
 */
package ly.persona.sdk;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import ly.persona.sdk.data.AdException;
import ly.persona.sdk.util.DeviceInfo;

class OfferWallWebClient extends WebViewClient {

    final OfferWallActivity activity;

    OfferWallWebClient(OfferWallActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (activity.getAdListener() != null) {
            // This runs for every page that finishes loading, so onLoaded may come more than once
            // as the wall navigates.
            activity.getAdListener().onLoaded();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (activity.getAdListener() != null) {
            // Every load error maps to code 3; the WebView's own code and description are dropped.
            activity.getAdListener().onError(AdException.create(3, "Error while loading"));
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.debug("shouldOverrideUrlLoading: " + url);
        if (DeviceInfo.isMarketUrl(url))
        {
            // Store URLs go to the activity, and returning true keeps the web view from loading
            // them.
            activity.openUrl(url);
            return true;
        }

        return super.shouldOverrideUrlLoading(view, url);
    }
}
