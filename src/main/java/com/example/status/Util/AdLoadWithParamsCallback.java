package com.example.status.Util;

import android.app.ProgressDialog;
import android.util.Log;

/**
 * Same flow as AdLoadCallback, but it forwards index and the wallpaper fields to the host's
 * adFinishListener instead of a url.
 */
class AdLoadWithParamsCallback extends com.google.android.gms.ads.AdListener {
    final AppSession host;
    final int index;
    final com.google.android.gms.ads.InterstitialAd interstitial;
    final ProgressDialog progressDialog;
    String url;
    final String user_id;
    final String wallpaper_cat_id;
    final String wallpaper_file;
    final String wallpaper_id;
    final String wallpaper_url;

    AdLoadWithParamsCallback(AppSession appSession, com.google.android.gms.ads.InterstitialAd interstitial, ProgressDialog progressDialog, int index, String user_id, String wallpaper_file, String wallpaper_id, String wallpaper_cat_id, String wallpaper_url) {
        this.host = appSession;
        this.interstitial = interstitial;
        this.progressDialog = progressDialog;
        this.index = index;
        this.user_id = user_id;
        this.wallpaper_file = wallpaper_file;
        this.wallpaper_id = wallpaper_id;
        this.wallpaper_cat_id = wallpaper_cat_id;
        this.wallpaper_url = wallpaper_url;
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdClosed() {
        // onItemClick is called from both onAdClosed() and onAdFailedToLoad(int), so the listener
        // runs on either path. Keep the argument order in step with onItemClick's parameters.
        this.host.adFinishListener.onItemClick(this.index, this.user_id, this.wallpaper_file, this.wallpaper_id, this.wallpaper_cat_id, this.wallpaper_url);
        super.onAdClosed();
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdLoaded() {
        super.onAdLoaded();
        this.interstitial.show();
        this.progressDialog.dismiss();
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdFailedToLoad(int errorCode) {
        Log.d("admob_error", String.valueOf(errorCode));
        this.host.adFinishListener.onItemClick(this.index, this.user_id, this.wallpaper_file, this.wallpaper_id, this.wallpaper_cat_id, this.wallpaper_url);
        super.onAdFailedToLoad(errorCode);
        // The dialog is dismissed after the listener call, so it stays up while onItemClick runs.
        this.progressDialog.dismiss();
    }
}
