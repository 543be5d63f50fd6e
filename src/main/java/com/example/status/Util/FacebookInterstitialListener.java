package com.example.status.Util;

import android.app.ProgressDialog;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Drives a Facebook interstitial for one wallpaper action. The ad is shown as soon as it loads,
 * and the action continues through adFinishListener (or handleTarget, for a menu action) once the
 * ad is dismissed or fails.
 */
class FacebookInterstitialListener implements InterstitialAdListener {
    final AppSession host;
    final InterstitialAd interstitialAd;
    final int position;
    final ProgressDialog progressDialog;
    final String wallpaperCategoryId;
    final String wallpaperFile;
    final String wallpaperId;
    final String wallpaperUrl;
    final String userId;
    /** The menu action to go on with; null when an item opens. */
    String action;

    FacebookInterstitialListener(AppSession appSession, ProgressDialog progressDialog, int position, String userId, String wallpaperFile, String wallpaperId, String wallpaperCategoryId, String wallpaperUrl, InterstitialAd interstitialAd) {
        this.host = appSession;
        this.progressDialog = progressDialog;
        this.position = position;
        this.userId = userId;
        this.wallpaperFile = wallpaperFile;
        this.wallpaperId = wallpaperId;
        this.wallpaperCategoryId = wallpaperCategoryId;
        this.wallpaperUrl = wallpaperUrl;
        this.interstitialAd = interstitialAd;
    }

    /** For an action that goes on through the host's handleTarget once the ad is over. */
    FacebookInterstitialListener(AppSession appSession, ProgressDialog progressDialog, String action, InterstitialAd interstitialAd) {
        this(appSession, progressDialog, 0, null, null, null, null, null, interstitialAd);
        this.action = action;
    }

    /** Goes on with the action, or opens the item through adFinishListener. */
    private void finish() {
        if (this.action != null) {
            this.host.handleTarget(this.action);
        } else {
            this.host.adFinishListener.onItemClick(this.position, this.userId, this.wallpaperFile, this.wallpaperId, this.wallpaperCategoryId, this.wallpaperUrl);
        }
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("fb_ad", "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Finishing on dismissal, not on display, keeps the wallpaper action behind the ad until
        // the user closes it.
        this.progressDialog.dismiss();
        finish();
        Log.e("fb_ad", "Interstitial ad dismissed.");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // A failed load must still finish the action, or the user's request would be dropped.
        finish();
        this.progressDialog.dismiss();
        Log.e("fb_ad", "Interstitial ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("fb_ad", "Interstitial ad is loaded and ready to be displayed!");
        // The loading dialog is closed before show() so it does not sit over the ad.
        this.progressDialog.dismiss();
        this.interstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("fb_ad", "Interstitial ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("fb_ad", "Interstitial ad impression logged!");
    }
}
