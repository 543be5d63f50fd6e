/*
 * Activity that loads a native ad's tracking url in a web view whose navigation is handled by
 * RedirectWebViewClient. On creation it opens the store page for the app id, if there is one. The
 * intent extras are read before the base onCreate, so they are already set for anything the base
 * class calls during creation. The page-facing methods only pass on to the base class.
 */
package ly.persona.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;

import ly.persona.sdk.data.AdException;

/**
 * Activity to open native ad
 */
public class NativeAdActivity extends AdActivity {

    private String trackingUrl;
    private String appId;
    private String placementId;

    /**
     * An empty or missing appId extra means there is no store page to open.
     */
    final boolean hasAppId() {
        return !TextUtils.isEmpty(appId);
    }

    @Override
    protected void loadContent() {
        webView.loadUrl(trackingUrl);
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new RedirectWebViewClient(this);
    }

    @Override
    @JavascriptInterface
    @Deprecated
    public void click() {
        super.click();
    }

    @Override
    @JavascriptInterface
    public void closeAd() {
        super.closeAd();
    }

    @Override
    @JavascriptInterface
    @Deprecated
    public void doAction(String action, String value) {
        super.doAction(action, value);
    }

    @Override
    protected BaseAd getAd() {
        return this.getNativeAd();
    }

    protected AdLoader getNativeAd() {
        // The ad is looked up by placement id on first use and then reused; the result is cast to
        // AdLoader.
        if (ad == null) {
            ad = AdLoader.getInstance(placementId);
        }
        return (AdLoader) ad;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = this.getIntent();
        this.trackingUrl = intent.getStringExtra("trackingUrl");
        this.appId = intent.getStringExtra("appId");
        this.placementId = intent.getStringExtra("placementId");
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so the store is opened from a created activity.
        this.reportClick();
    }

    @Override
    @JavascriptInterface
    public void replay() {
        super.replay();
    }

    @Override
    public void reportClick() {
        // No app id means no store redirect.
        if (hasAppId()) {
            this.openGooglePlay(appId);
        }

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

    @Override
    protected void setupAd() {
        // When hasNetwork() is false, the listener, if any, gets error 1 and the activity closes.
        if (!getNativeAd().hasNetwork()) {
            if (this.getAdListener() != null) {
                this.getAdListener().onError(AdException.create(1, "Use load() first before show()"));
            }

            Logger.error("Use load() first before show()");
            this.finish();
        }

    }
}
