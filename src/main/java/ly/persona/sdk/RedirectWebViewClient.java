/*
 * Watches redirects in a NativeAdActivity's web view. When a market URL appears, the activity
 * finishes, after opening that URL only if it has no app id and isn't already finishing. The
 * default result is still returned in every case.
 */
package ly.persona.sdk;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import ly.persona.sdk.util.ActivityUtils;
import ly.persona.sdk.util.DeviceInfo;

class RedirectWebViewClient extends WebViewClient {
	final NativeAdActivity activity;

	RedirectWebViewClient(final NativeAdActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		final String request = "RedirectUrl: " + url;
		Logger.debug(request);
		if (DeviceInfo.isMarketUrl(url)) {
			if (activity.hasAppId()) {
				Logger.debug("Redirecting finished");
			} else {
				if (ActivityUtils.isFinishing(this.activity)) {
					Logger.debug("Activity is Finishing, Redirecting finished");
				} else {
					this.activity.openUrl(url);
				}
			}
			this.activity.finish();
		}
		return super.shouldOverrideUrlLoading(view, url);
	}
}
