/*
 * Plays a CampaignAd in a web view with a top-right close control. While a countdown runs, a
 * progress ring and a seconds number stand in for the close button. Layout setup computes sizes,
 * builds that control, applies the requested orientation, records the impression and starts the
 * countdown: 30 seconds for rewarded ads and 5 for others. The countdown pauses and resumes with
 * the activity lifecycle, and video campaigns skip it entirely. Back is honoured only for
 * non-rewarded ads or once the close button shows. Script callbacks record clicks and completion,
 * and destroying the activity clears the ad's cache.
 */
package ly.persona.sdk;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import ly.persona.sdk.animation.AnimatedView;
import ly.persona.sdk.data.AdException;
import ly.persona.sdk.util.CountDownTimer;

public class CampaignPlayableActivity extends AdActivity {
	/**
	 * Handles close-button taps; created with this activity.
	 */
	private View.OnClickListener closeListener = new PlayableCloseListener(this);
	/**
	 * Screen density, doubled by computeSizes on screens larger than 6 inches diagonally.
	 */
	protected float density;
	protected ImageView closeButton;
	/**
	 * Pixel size of the progress ring. Set by computeSizes, which must run before setupCloseButton
	 * reads it.
	 */
	protected int progressWidth;
	protected int progressHeight;
	protected TextView countdownText;
	protected AnimatedView progressView;
	/**
	 * Drives the countdown for non-video campaigns; created with this activity.
	 */
	@SuppressWarnings("WeakerAccess")
	CountDownTimer timer = new PlayableProgressListener(this);

	/**
	 * Countdown lengths in seconds: rewarded ads wait the longer time before they can be closed.
	 */
	protected final int rewardedSeconds = 30;
	protected final int skipSeconds = 5;
	protected final int zeroValue = 0;
	protected final int unsetValue = -1;

	/**
	 * True when the ad has a non-empty package name. reportClick uses it to decide whether to open
	 * Google Play.
	 */
	private boolean hasTrackingUrl() {
		final CampaignAd ad = getCampaignAd();
		// A non-empty package id is treated as a tracking URL.
		final String url = ad.getPackageName();
		return !TextUtils.isEmpty(url);
	}

	/**
	 * Video campaigns get no refresh. Otherwise the task is posted to the UI thread because
	 * callers include JavaScript-exposed methods, which the WebView calls off the main thread.
	 */
	private void refreshUi() {
		CampaignAd ad = getCampaignAd();
		if (ad.isVideoCampaign()) {
			return;
		}

		runOnUiThread(new PlayableRefreshTask(this));
	}

	/**
	 * Stacks the close image, the countdown number and the progress ring, all centred, in one
	 * wrapper pinned top-right with fixed 15 px margins. The number starts as "5" and stays hidden
	 * until startCountdown shows it.
	 */
	protected void setupCloseButton(final RelativeLayout rootLayout) {
		final RelativeLayout closeButtonWrapper = new RelativeLayout(getApplicationContext());
		final int height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		final int width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		final RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(width, height);
		closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		final int left = 0;
		final int top = 15;
		final int right = 15;
		final int bottom = 0;
		closeButtonParams.setMargins(left, top, right, bottom);
		final RelativeLayout.LayoutParams wrapperParams = new RelativeLayout.LayoutParams(width, height);
		wrapperParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		closeButton = new ImageView(getApplicationContext());
		closeButton.setImageResource(DrawableIds.close);
		closeButton.setBackgroundResource(DrawableIds.close);
		closeButton.setOnClickListener(closeListener);
		closeButton.setVisibility(View.VISIBLE);
		closeButtonWrapper.addView(closeButton, wrapperParams);
		countdownText = new TextView(getApplicationContext());
		countdownText.setBackgroundColor(Color.TRANSPARENT);
		countdownText.setTextColor(Color.WHITE);
		final float radius = 1.5f;
		final float horiz = -1;
		final float vert = 1;
		countdownText.setShadowLayer(radius, horiz, vert, Color.LTGRAY);
		final String intialText = String.valueOf(skipSeconds);
		countdownText.setText(intialText);
		countdownText.setVisibility(View.GONE);
		closeButtonWrapper.addView(countdownText, wrapperParams);
		progressView = new AnimatedView(getApplicationContext());
		final RelativeLayout.LayoutParams topLeftP = new RelativeLayout.LayoutParams(progressWidth, progressHeight);
		topLeftP.addRule(RelativeLayout.CENTER_IN_PARENT);
		closeButtonWrapper.addView(progressView, topLeftP);
		progressView.setIndeterminate(false);
		progressView.setColor(Color.WHITE);
		final float minThick = 1;
		// Stroke is 1.7 times the density, with a floor of 1, e.g. density 3 gives 5 (5.1
		// truncated) and density 0.5 gives 0, raised to 1.
		int thick = (int) (density * 1.7);
		if (thick < minThick) {
			thick = (int) minThick;
		}
		progressView.setThickness(thick);
		rootLayout.addView(closeButtonWrapper, closeButtonParams);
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
	public void doAction(final String action, final String data) {
		super.doAction(action, data);
	}

	@Override
	protected BaseAd getAd() {
		return getCampaignAd();
	}

	@Override
	protected void onAdResult() {
		finish();
	}

	@Override
	protected void destroyWebView() {
		// Views are removed before the base tears down the web view, then the UI is refreshed.
		rootLayout.removeAllViews();
		super.destroyWebView();
		refreshUi();
	}

	protected void applyOrientation() {
		// A missing extra leaves orientation unchanged. An unrecognised value falls back to the
		// int extra "currentOrt", or 4 when that is absent, and passes it straight through.
		final String ort = getIntent().getStringExtra("ort");
		if (ort != null) {
			switch (ort) {
				case "all":
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
					break;
				case "portrait":
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					break;
				case "landscape":
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					break;
				default:
					final int currentOrtNotSet = 4;
					int currentOrt = getIntent().getIntExtra("currentOrt", currentOrtNotSet);
					setRequestedOrientation(currentOrt);
					break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// For rewarded ads, back does nothing until the close button is visible. super is never
		// called, so the press is consumed either way.
		if (!getCampaignAd().isRewarded() || (closeButton.getVisibility() == View.VISIBLE && getCampaignAd().isRewarded())) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// The base teardown runs first, then the ad's cache is cleared.
		super.onDestroy();
		final CampaignAd ad = getCampaignAd();
		if (ad != null) {
			ad.clearCache();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		pauseCountdown();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumeCountdown();
	}

	/**
	 * Estimates the physical diagonal from dpi = density × 160. For 1080×1920 at density 3: 2.25 ×
	 * 4 in, about 4.59 in, so density stays 3 and the ring is 81 px. For 1600×2560 at density 2: 5
	 * × 8 in, about 9.43 in, so density becomes 4 and the ring is 108 px.
	 */
	protected void computeSizes() {
		final DisplayMetrics metrics = getResources().getDisplayMetrics();
		final double dpi = metrics.density * 160.0F;
		final double inchWidth = metrics.widthPixels / dpi;
		final double inchHeight = metrics.heightPixels / dpi;
		final double inchDiameter = Math.sqrt(inchWidth * inchWidth + inchHeight * inchHeight);
		density = getResources().getDisplayMetrics().density;
		final double minimumSizeForRetina = 6.0D;
		if (inchDiameter > minimumSizeForRetina) {
			density *= 2.0F;
		}
		final float minWidth = 27;
		progressWidth = (int) (density * minWidth);
		progressHeight = (int) (density * minWidth);
	}

	protected void onCloseClicked() {
		closeAd();
	}

	protected CampaignAd getCampaignAd() {
		if (ad == null) {
			ad = CampaignAd.getInstance(getIntent().getStringExtra("CampaignAd"));
		}
		return (CampaignAd) ad;
	}

	@Override
	@JavascriptInterface
	public void replay() {
		super.replay();
	}

	@Override
	@JavascriptInterface
	public void reportClick() {
		// Records the click under the current impression id, loads the tracking URL, then opens
		// the store page only when a package name is present.
		getCampaignAd().handleClick(getCampaignAd().getImpressionId());
		loadUrl(getCampaignAd().getTrackingUrl());
		if (hasTrackingUrl()) {
			openGooglePlay(getCampaignAd().getPackageName());
		}
	}

	@Override
	@JavascriptInterface
	public void reportFinished() {
		// Records completion under the same impression id used by onShowing and the click.
		getCampaignAd().onFinished(getCampaignAd().getImpressionId());
		refreshUi();
	}

	protected void startCampaign() {
		// The impression is recorded before the countdown begins.
		getCampaignAd().onShowing(getCampaignAd().getImpressionId());
		startCountdown();
	}

	@Override
	@JavascriptInterface
	public void skipAd() {
		super.skipAd();
	}

	/**
	 * Pauses the count down process by calling the {@link CountDownTimer#pause()}.
	 */
	protected void pauseCountdown() {
		// Video campaigns never start the timer, so there is nothing to pause.
		if (getCampaignAd().isVideoCampaign()) {
			return;
		}
		timer.pause();
	}

	/**
	 * Resumes the count down process by calling the {@link CountDownTimer#resume()}.
	 */
	protected void resumeCountdown() {
		if (getCampaignAd().isVideoCampaign()) {
			return;
		}
		// Resumes only a paused timer, so a running timer isn't resumed a second time.
		if (timer.isPaused()) {
			timer.resume();
		}
	}

	/**
	 * Starts the count down process by calling the {@link CountDownTimer#start()}.
	 */
	protected void startCountdown() {
		if (getCampaignAd().isVideoCampaign()) {
			return;
		}
		refreshUi();
		// Hides the close button while the ring and number run. The ring starts full at the chosen
		// seconds, and the timer runs that many milliseconds, e.g. 30 s gives 30000 ms for
		// rewarded ads.
		closeButton.setVisibility(View.GONE);
		progressView.setVisibility(View.VISIBLE);
		countdownText.setVisibility(View.VISIBLE);
		final int seconds = getCampaignAd().isRewarded() ? rewardedSeconds : skipSeconds;
		progressView.setMaxProgress(seconds);
		progressView.setProgress(progressView.getMaxProgress());
		timer.setDuration(TimeUnit.SECONDS.toMillis(seconds));
		timer.start();
	}

	@Override
	protected void setupLayout(final RelativeLayout rootLayout, final Bundle savedInstanceState) {
		// Order matters: sizes feed the ring, and the close button must exist before
		// setCloseVisible and startCampaign touch it.
		super.setupLayout(rootLayout, savedInstanceState);
		computeSizes();
		setupCloseButton(rootLayout);
		setCloseVisible(false);
		applyOrientation();
		startCampaign();
		getCampaignAd().onResume();
	}

	protected void setCloseVisible(final boolean close) {
		// Visibility and the enabled state always change together.
		closeButton.setVisibility(close ? View.VISIBLE : View.GONE);
		closeButton.setEnabled(close);
	}

	@Override
	protected void setupAd() {
		// When the ad isn't loaded, the listener, if any, gets error code 1 and the activity
		// closes before showing anything.
		if (!getCampaignAd().isReady()) {
			if (getAdListener() != null) {
				getAdListener().onError(AdException.create(
						1,
						"Use load() first before show()"));
			}
			Logger.error("Use load() first before show()");
			finish();
		}
	}

	@Override
	protected WebViewClient createWebViewClient() {
		return new PlayableWebViewClient(this);
	}
}
