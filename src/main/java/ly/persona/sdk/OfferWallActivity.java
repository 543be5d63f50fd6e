/*
 * An AdActivity that shows an OfferWallAd in a web view, with an offer-wall web client, an
 * offer-wall chrome client and a progress bar. The ad is found through the id in the OfferWallAd
 * intent extra and cached in the inherited ad field. setupAd ends the activity with an error when
 * the ad has no network, and onCreateExtra tells the listener the wall is shown. The
 * JavaScript-facing methods only call the base implementation; redeclaring them puts
 * @JavascriptInterface on this class's methods so the page's script can call them.
 */
package ly.persona.sdk;

import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import ly.persona.sdk.data.AdException;

public final class OfferWallActivity extends AdActivity  {

    @Override
    protected void setupAd() {
        // When hasNetwork is false, error code 1 goes to the listener if one is set, the error is
        // logged and the activity finishes.
        if (!getOfferWallAd().hasNetwork()) {
            if (getAdListener() != null) {
                getAdListener().onError(AdException.create(1, "You need to setAppId() first"));
            }
            Logger.error("You need to setAppId() first");
            finish();
        }
    }



    @Override
    protected WebViewClient createWebViewClient() {
        return new OfferWallWebClient(this);
    }

    @Override
    protected void setupLayout(RelativeLayout layout, Bundle savedInstanceState) {
        // The progress bar is added to the layout before the base setup runs.
        setupProgressBar(layout);
        super.setupLayout(layout, savedInstanceState);
    }

    @Override
    protected void onCreateExtra() {
        // onShown fires before the base onCreateExtra work.
        if (getAdListener() != null) {
            getAdListener().onShown();
        }
        super.onCreateExtra();
    }

    @Override
    @JavascriptInterface
    @Deprecated
    public void click(){
        super.click();
    }

    @Override
    protected WebChromeClient createChromeClient() {
        return new OfferWallChromeClient(this);
    }

    @Override
    @JavascriptInterface
    public void closeAd() {
        super.closeAd();
    }

    @Override
    @JavascriptInterface
    @Deprecated
    public void doAction(String action, String extra) {
        super.doAction(action, extra);
    }

    @Override
    protected BaseAd getAd() {
        return getOfferWallAd();
    }

    protected OfferWallAd getOfferWallAd() {
        // Resolved once from the OfferWallAd extra and then reused through the inherited ad field.
        // The cast assumes that field holds an OfferWallAd.
        if (ad == null) ad = OfferWallAd.getInstance(getIntent().getStringExtra("OfferWallAd"));
        return (OfferWallAd) ad;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @JavascriptInterface
    public void replay() {
        super.replay();
    }

    @Override
    @JavascriptInterface
    public void reportClick() {
        super.reportClick();
    }

    @Override
    @JavascriptInterface
    public void reportFinished() {
        super.reportFinished();
    }

    @Override
    @JavascriptInterface
    public void skipAd() {
        super.skipAd();
    }

}
