package com.example.status.Util;

import android.app.ProgressDialog;
import android.util.Log;

class RewardVideoAdListener implements com.google.android.gms.ads.f.d_2 {

    RewardVideoAdListener(AppSession owner, String target, ProgressDialog progressDialog, com.google.android.gms.ads.f.c_2 rewardedAd) {
        this.owner = owner;
        this.target = target;
        this.progressDialog = progressDialog;
        this.rewardedAd = rewardedAd;
    }

    final AppSession owner;

    final String target;

    final ProgressDialog progressDialog;

    final com.google.android.gms.ads.f.c_2 rewardedAd;

    @Override
    public void a(com.google.android.gms.ads.f.b_2 reward) {
        Log.d("reward_video_ad", "reward");
    }

    @Override
    public void r() {
        Log.d("reward_video_ad", "start");
    }

    @Override
    public void onRewardedVideoCompleted() {
        Log.d("reward_video_ad", "completed");
    }

    @Override
    public void Z() {
        Log.d("reward_video_ad", "open");
    }

    @Override
    public void Y() {
        owner.handleTarget(target);
        Log.d("reward_video_ad", "close");
    }

    @Override
    public void e(int errorCode) {
        owner.handleTarget(target);
        progressDialog.dismiss();
        Log.d("reward_video_ad", "Failed");
    }

    @Override
    public void ca() {
        rewardedAd.show();
        progressDialog.dismiss();
        Log.d("reward_video_ad", "load");
    }


    @Override
    public void T() {
        Log.d("reward_video_ad", "AdLeftApplication");
    }
}
