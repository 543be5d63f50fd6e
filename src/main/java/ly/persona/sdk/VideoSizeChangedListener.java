/*
 * Refits the video to the screen whenever the player reports a new size; the width and height
 * arguments are ignored.
 */
package ly.persona.sdk;

import android.media.MediaPlayer;

class VideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {
    final CampaignVideoActivity activity;

    VideoSizeChangedListener(CampaignVideoActivity campaignVideoActivity) {
        this.activity = campaignVideoActivity;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        this.activity.fitVideoToScreen();
    }
}
