/*
 * Ties the video activity's MediaPlayer to its SurfaceView. surfaceCreated picks its action from
 * activity.state, surfaceChanged rebinds the player to the new holder and surfaceDestroyed
 * detaches it. The holder is stored on the activity, so VideoErrorListener can build a replacement
 * player on the same surface.
 */
package ly.persona.sdk;

import android.view.SurfaceHolder;
import android.view.View;

import ly.persona.sdk.data.AdException;

class VideoSurfaceCallback implements SurfaceHolder.Callback {
    final CampaignVideoActivity activity;

    VideoSurfaceCallback(CampaignVideoActivity campaignVideoActivity) {
        this.activity = campaignVideoActivity;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        this.activity.surfaceHolder = surfaceHolder;
        if (this.activity.mediaPlayer != null) {
            this.activity.mediaPlayer.setDisplay(this.activity.surfaceHolder);
        }
        Logger.debug("surfaceChanged!");
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            Logger.debug("surfaceCreated");
            this.activity.surfaceHolder = surfaceHolder;
            // A missing video URI reports error 2 and closes the activity before any player is
            // made; this happens, for example, when the cache has no current campaign.
            if (this.activity.getCampaignAd().getVideoUri() == null) {
                this.activity.getCampaignAd().handleError(AdException.create(2, "video file is missed"));
                this.activity.finish();
            } else if (this.activity.state == 4 && this.activity.mediaPlayer != null) {
                this.activity.mediaPlayer.setOnCompletionListener(this.activity.completionListener);
                this.activity.mediaPlayer.setOnErrorListener(this.activity.errorListener);
                this.activity.mediaPlayer.setScreenOnWhilePlaying(true);
            } else if (this.activity.state == 5) {
                this.activity.videoContainer.setVisibility(View.GONE);
                this.activity.webView.setVisibility(View.VISIBLE);
            } else {
                // In any other state an existing player means there is nothing to do, so the
                // method returns.
                if (this.activity.mediaPlayer == null) {
                    this.activity.mediaPlayer = this.activity.createPlayer(this.activity.surfaceHolder);
                } else {
                    return;
                }
                if (this.activity.mediaPlayer != null) {
                    this.activity.mediaPlayer.setOnErrorListener(this.activity.errorListener);
                    this.activity.mediaPlayer.setOnVideoSizeChangedListener(this.activity.videoSizeListener);
                    Logger.debug("media player " + this.activity.mediaPlayer);
                    this.activity.mediaPlayer.setOnCompletionListener(this.activity.completionListener);
                    this.activity.mediaPlayer.start();
                    this.activity.mediaPlayer.seekTo(this.activity.pausedTime);
                    // The progress ceiling is a fixed 5 for non-rewarded ads and the video
                    // duration in milliseconds for rewarded ones; the bar starts full.
                    if (this.activity.getCampaignAd().isNotRewarded()) {
                        this.activity.progressView.setMaxProgress(5.0f);
                    } else {
                        this.activity.progressView.setMaxProgress((float) this.activity.mediaPlayer.getDuration());
                    }
                    this.activity.progressView.setProgress(this.activity.progressView.getMaxProgress());
                    this.activity.state = 3;
                    this.activity.startProgressTask();
                    // The countdown starts only on a fresh start, when pausedTime is 0.
                    if (this.activity.pausedTime == 0) {
                        this.activity.startCountdown();
                    }
                }
            }
        } catch (Throwable th) {
            // Any failure during setup becomes error 2 and closes the activity.
            this.activity.getCampaignAd().handleError(AdException.createFromCause(2, th));
            this.activity.finish();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (this.activity.mediaPlayer != null) {
            // Detaching the display keeps the player from drawing into a surface that is going
            // away; surfaceChanged binds it again to the next holder.
            this.activity.mediaPlayer.setDisplay((SurfaceHolder) null);
        }
        Logger.debug("surfaceDestroyed");
    }
}
