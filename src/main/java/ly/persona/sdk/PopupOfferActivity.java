/*
 * An AdActivity that shows the PopupOffer of the placement named in the PopupOfferAd intent extra,
 * in a web view with no background color. setupAd closes the activity with an error unless the
 * offer passes hasNetwork, and setupLayout reports the impression once the base layout is built.
 * Clicks from the page, through click, click(String) or reportClick, report the click for the
 * offer's impression id and then load its tracking url in the web view. onAdResult finishes the
 * activity.
 */
package ly.persona.sdk;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import ly.persona.sdk.data.AdException;

public final class PopupOfferActivity extends AdActivity {

    @Override
    protected WebViewClient createWebViewClient() {
        return new PopupWebViewClient(this);
    }

    @Override
    protected void setupWebView(RelativeLayout layout) {
        super.setupWebView(layout);
        // The web view, the layout and the window are all set transparent, so no background color
        // is drawn behind the page's content.
        webView.setBackgroundColor(Color.TRANSPARENT);
        layout.setBackgroundColor(Color.TRANSPARENT);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @JavascriptInterface
    public void click(String id) {
        click();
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
        return getPopupOffer();
    }

    @Override
    protected void onAdResult() {
        // Any ad result ends the popup at once.
        finish();
    }

    protected PopupOffer getPopupOffer() {
        // The extra name matches the one PopupOffer.show passes. A missing extra becomes the empty
        // placement id in PopupOffer.getInstance, and that offer never passes hasNetwork, so
        // setupAd then closes the activity.
        if (ad == null) ad = PopupOffer.getInstance(getIntent().getStringExtra("PopupOfferAd"));
        return (PopupOffer) ad;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void refreshAd() {
        // Reports the impression with the id that settings carry as placementId. That id is null
        // when settings are absent.
        getPopupOffer().onShowing(getPopupOffer().getImpressionId());
    }

    @Override
    @JavascriptInterface
    public void replay() {
        super.replay();
    }

    @Override
    @JavascriptInterface
    public void reportClick() {
        // Routed to this class's click rather than the base reportClick, so a click reported by
        // the page also loads the tracking url.
        click();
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
    @JavascriptInterface
    public void click() {
        // The tracking url is null unless settings hold ads. It is read before handleClick and
        // then loaded in the web view.
        final String url = getPopupOffer().getTrackingUrl();

        getPopupOffer().handleClick(getPopupOffer().getImpressionId());

        loadUrl(url);
    }

    @Override
    protected void setupAd() {
        // Reached whenever hasNetwork fails: an uninitialized SDK, an offer that is not cached or
        // already shown, missing ads or page url, or an empty placement id. Each case reports
        // error code 1 with the same message.
        if (!getPopupOffer().hasNetwork()) {
            if (getAdListener() != null) {
                getAdListener().onError(AdException.create(1, "placementId should not be empty."));
            }
            Logger.error("placementId should not be empty.");
            finish();
        }
    }

    @Override
    protected void setupLayout(RelativeLayout layout, Bundle savedInstanceState) {
        super.setupLayout(layout, savedInstanceState);
        // The impression is reported only after the base layout setup has run.
        refreshAd();
    }


}
