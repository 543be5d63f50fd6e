/*
 * Web view client for the popup offer activity. The first finished page load tells the listener
 * the ad was shown, and any finished load of a market url is handed to the store. Load errors
 * reach the listener as error code 3.
 */
package ly.persona.sdk;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import ly.persona.sdk.data.AdException;
import ly.persona.sdk.util.DeviceInfo;

class PopupWebViewClient extends WebViewClient {

    final PopupOfferActivity activity;

    PopupWebViewClient(PopupOfferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // The activity's finished flag makes onShown fire at most once, even across redirects; it
        // stays false while no listener is set.
        if (this.activity.getAdListener() != null && !this.activity.finished) {
            this.activity.getAdListener().onShown();
            this.activity.finished = true;
        }

        // Checked on every finished page, so a redirect that lands on a market url still opens the
        // store.
        if (DeviceInfo.isMarketUrl(url)) {
            this.activity.openGooglePlay(url);
        }

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (this.activity.getAdListener() != null) {
            this.activity.getAdListener().onError(AdException.create(3, "Error while loading"));
        }


    }
}
