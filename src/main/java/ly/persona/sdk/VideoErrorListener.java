/*
 * Recovers from MediaPlayer errors by releasing the failed player and building a new one on the
 * activity's current surface, resuming from activity.pausedTime.
 */
package ly.persona.sdk;

import android.media.MediaPlayer;
import android.view.View;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final CampaignVideoActivity activity;

    VideoErrorListener(CampaignVideoActivity campaignVideoActivity) {
        this.activity = campaignVideoActivity;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Returning true on every path, even when no player could be created or an exception was
        // caught, tells MediaPlayer the error was handled, so the completion listener is not
        // triggered by it.
        try {
            Logger.debug(String.format("Media player Type(%s%s)", Integer.valueOf(what), Integer.valueOf(extra)));
            // The old player is released before createPlayer replaces it; the new player needs
            // both listeners attached again because they belong to the player instance.
            this.activity.mediaPlayer.release();
            Logger.debug("media player " + mediaPlayer);
            this.activity.videoContainer.setVisibility(View.VISIBLE);
            if (this.activity.webView != null) {
                this.activity.webView.setVisibility(View.GONE);
            }
            this.activity.mediaPlayer = this.activity.createPlayer(this.activity.surfaceHolder);
            if (this.activity.mediaPlayer != null) {
                this.activity.mediaPlayer.setOnCompletionListener(this.activity.completionListener);
                this.activity.mediaPlayer.setOnErrorListener(this.activity.errorListener);
                // start() comes before seekTo, so playback resumes at pausedTime; state becomes 3,
                // as after a normal start.
                this.activity.mediaPlayer.start();
                this.activity.mediaPlayer.seekTo(this.activity.pausedTime);
                this.activity.state = 3;
                this.activity.startProgressTask();
                Logger.debug("Resuming media player at:" + this.activity.pausedTime);
                this.activity.updateTimer();
                return true;
            }
            return true;
        } catch (Throwable th) {
            th.printStackTrace();
            return true;
        }
    }
}
