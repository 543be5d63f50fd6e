package com.example.status.Util;

import android.app.ProgressDialog;
import android.util.Log;

/**
 * Each callback path passes url to the host through access$2900, so the follow-up runs whether a()
 * or a(int) is reached.
 */
class AdLoadCallback extends com.google.android.gms.ads.b_2 {
    final AppSession host;
    final com.google.android.gms.ads.j_2 interstitial;
    final ProgressDialog progressDialog;
    final String url;

    AdLoadCallback(AppSession appSession, com.google.android.gms.ads.j_2 interstitial, ProgressDialog progressDialog, String url) {
        this.host = appSession;
        this.interstitial = interstitial;
        this.progressDialog = progressDialog;
        this.url = url;
    }

    @Override // com.google.android.gms.ads.b_2
    public void a() {
        AppSession.access$2900(this.host, this.url);
        super.a();
    }

    @Override // com.google.android.gms.ads.b_2
    public void d() {
        super.d();
        this.interstitial.b();
        this.progressDialog.dismiss();
    }

    @Override // com.google.android.gms.ads.b_2
    public void a(int errorCode) {
        Log.d("admob_error", String.valueOf(errorCode));
        // An error still hands the url on, and the dialog is dismissed on this path too.
        AppSession.access$2900(this.host, this.url);
        super.a(errorCode);
        this.progressDialog.dismiss();
    }
}
