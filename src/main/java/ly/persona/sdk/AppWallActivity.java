/*
 * Shows an app-wall placement in a full-screen web page. The placement is resolved from the
 * "AppWallAd" intent extra, and a progress bar is shown while the raw HTML loads. An impression is
 * recorded once the layout is built. Page script reaches the ad through the JavaScript-exposed
 * methods. The string form of reportClick parses tracking data, records a click under the current
 * impression id and then opens the tracking URL.
 */
package ly.persona.sdk;

import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import ly.persona.sdk.data.AdException;

public class AppWallActivity extends AdActivity {
	@Override
	protected void setupLayout(final RelativeLayout rootLayout, final Bundle savedInstanceState) {
		setupProgressBar(rootLayout);
		super.setupLayout(rootLayout, savedInstanceState);
		// Runs after the base layout exists, so the impression is recorded only for a built
		// screen.
		registerImpression();
	}

	@Override
	protected void loadContent() {
		showProgress();
		loadHtmlDataRaw();
	}

	@Override
	protected WebViewClient createWebViewClient() {
		return new AppWallWebViewClient(this);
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
	protected WebChromeClient createChromeClient() {
		return new AppWallEventListener(this);
	}

	@Override
	@JavascriptInterface
	@Deprecated
	public void doAction(final String action, final String data) {
		super.doAction(action, data);
	}

	@Override
	protected BaseAd getAd() {
		return getPlacementAd();
	}

	protected PlacementAd getPlacementAd() {
		// Resolved lazily and kept in the shared ad field, so getAd, the impression and all script
		// callbacks use the same PlacementAd.
		if (ad == null) {
			ad = PlacementAd.getInstance(getIntent().getStringExtra("AppWallAd"));
		}
		return (PlacementAd) ad;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	protected void registerImpression() {
		// Uses the same impression id that reportClick later passes to onClick, which ties clicks
		// to this showing.
		getPlacementAd().onShowing(getPlacementAd().getImpressionId());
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

	@JavascriptInterface
	public void reportClick(final String data) {
		final AdMetadata.TrackingData tracking = AdMetadata.TrackingData.parse(data);
		// Data that fails validation is dropped with no click recorded and no URL loaded.
		if (AdMetadata.TrackingData.isValid(tracking)) {
			getPlacementAd().onClick(tracking.campaignId, getPlacementAd().getImpressionId());
			loadUrl(tracking.trackingUrl);
		}
	}

	@Override
	protected void setupAd() {
		// When the placement isn't loaded, the listener, if any, gets error code 1 and the
		// activity closes. Otherwise nothing happens here.
		if (!getPlacementAd().isReady()) {
			if (getAdListener() != null) {
				getAdListener().onError(AdException.create(
						1,
						"Use load() first before show()"));
			}
			Logger.error("Use load() first before show()");
			finish();
		}
	}
}
