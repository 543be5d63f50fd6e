/*
 * Ties an AdMob interstitial's load events to a progress dialog: a successful load shows the ad
 * and then dismisses the dialog, while closing or failing goes on to the host.
 */
package com.example.status.Util;

import android.app.ProgressDialog;
import android.util.Log;

/**
 * Each callback path passes url to the host's handleTarget, so the follow-up runs whether the ad
 * closes or fails to load.
 */
class AdLoadCallback extends com.google.android.gms.ads.AdListener {
    final AppSession host;
    final com.google.android.gms.ads.InterstitialAd interstitial;
    final ProgressDialog progressDialog;
    final String url;

    AdLoadCallback(AppSession appSession, com.google.android.gms.ads.InterstitialAd interstitial, ProgressDialog progressDialog, String url) {
        this.host = appSession;
        this.interstitial = interstitial;
        this.progressDialog = progressDialog;
        this.url = url;
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdClosed() {
        // The dialog is not dismissed here, because onAdLoaded already dismissed it before the ad
        // was shown.
        this.host.handleTarget(this.url);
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
        // The follow-up runs before the dialog is dismissed, so the dialog is still up while
        // handleTarget works.
        this.host.handleTarget(this.url);
        super.onAdFailedToLoad(errorCode);
        this.progressDialog.dismiss();
    }
}
