/*
 * Drives the playable activity's countdown through the SDK's own CountDownTimer: each tick shows
 * the remaining time in whole seconds, and the finish swaps the countdown for the close button.
 */
package ly.persona.sdk;

import android.view.View;

import ly.persona.sdk.util.CountDownTimer;

class PlayableProgressListener extends CountDownTimer {
    final CampaignPlayableActivity activity;

    PlayableProgressListener(CampaignPlayableActivity adActivity) {
        super();
        this.activity = adActivity;
    }

    /**
     * Hides the progress and countdown views (8 is View.GONE) and shows the close button.
     */
    @Override
    public void onFinish() {
        this.activity.progressView.setVisibility(View.GONE);
        this.activity.setCloseVisible(true);
        this.activity.countdownText.setVisibility(View.GONE);
    }

    @Override
    public void onTick(long j) {
        // Integer division truncates: 4999 ms remaining shows 4, so the text reads 0 during the
        // last second.
        int seconds = (int) (j / 1000);
        this.activity.countdownText.setText(String.valueOf(seconds));
        this.activity.progressView.setProgress(seconds);
    }
}
