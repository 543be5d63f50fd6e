/*
 * Connects the app wall web view to the ad listener: a finished page reports onShown, a load error
 * reports an AdException with code 3, and market links go to the activity's openUrl instead of
 * loading in the view.
 */
package ly.persona.sdk;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import ly.persona.sdk.data.AdException;
import ly.persona.sdk.util.DeviceInfo;

class AppWallWebViewClient extends WebViewClient
{
    final AppWallActivity activity;

    AppWallWebViewClient(AppWallActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
        if (activity.getAdListener() != null)
        {
            activity.getAdListener().onShown();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (activity.getAdListener() != null)
        {
            // Only the fact of failure is passed on; errorCode, description and failingUrl are not
            // put into the exception.
            activity.getAdListener().onError(AdException.create(3, "Error while loading"));
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        Logger.debug("shouldOverrideUrlLoading: " + url);

        if (DeviceInfo.isMarketUrl(url))
        {
            activity.openUrl(url);

            // True keeps the WebView from loading the market link itself.
            return true;
        }

        return super.shouldOverrideUrlLoading(view, url);
    }

}
