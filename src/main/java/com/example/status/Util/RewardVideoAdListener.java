/*
 * Rewarded-video ad callbacks for one pending target. When the ad loads it is shown and the
 * progress dialog is dismissed. AppSession.handleTarget receives the target either when loading
 * fails or when a shown ad is closed, so the user goes on whether or not the ad plays. onRewarded
 * only logs, so reaching the target never depends on earning the reward.
 */
package com.example.status.Util;

import android.app.ProgressDialog;
import android.util.Log;

class RewardVideoAdListener implements com.google.android.gms.ads.reward.RewardedVideoAdListener {

    RewardVideoAdListener(AppSession owner, String target, ProgressDialog progressDialog, com.google.android.gms.ads.reward.RewardedVideoAd rewardedAd) {
        this.owner = owner;
        this.target = target;
        this.progressDialog = progressDialog;
        this.rewardedAd = rewardedAd;
    }

    final AppSession owner;

    final String target;

    final ProgressDialog progressDialog;

    final com.google.android.gms.ads.reward.RewardedVideoAd rewardedAd;

    @Override
    public void onRewarded(com.google.android.gms.ads.reward.RewardItem reward) {
        Log.d("reward_video_ad", "reward");
    }

    @Override
    public void onRewardedVideoStarted() {
        Log.d("reward_video_ad", "start");
    }

    @Override
    public void onRewardedVideoCompleted() {
        Log.d("reward_video_ad", "completed");
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.d("reward_video_ad", "open");
    }

    /**
     * The progress dialog is not touched here because it was already dismissed when the ad loaded.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        owner.handleTarget(target);
        Log.d("reward_video_ad", "close");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // On a failed load the target is handled right away and the waiting dialog closes, so the
        // user is not blocked by an ad that will never appear.
        owner.handleTarget(target);
        progressDialog.dismiss();
        Log.d("reward_video_ad", "Failed");
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // The ad is shown as soon as it finishes loading, and only then is the progress dialog
        // dismissed.
        rewardedAd.show();
        progressDialog.dismiss();
        Log.d("reward_video_ad", "load");
    }


    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.d("reward_video_ad", "AdLeftApplication");
    }
}
