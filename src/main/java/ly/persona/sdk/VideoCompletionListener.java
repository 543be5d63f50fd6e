/*
 * When playback ends, hides the video container, shows the activity's WebView if there is one and
 * sets state to 5.
 */
package ly.persona.sdk;

import android.media.MediaPlayer;
import android.view.View;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final CampaignVideoActivity activity;

    VideoCompletionListener(CampaignVideoActivity campaignVideoActivity) {
        this.activity = campaignVideoActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Logger.debug("Completion!  state =" + this.activity.state);
        this.activity.videoContainer.setVisibility(View.GONE);
        if (this.activity.webView != null) {
            this.activity.webView.setVisibility(View.VISIBLE);
        }
        // The check against 5 makes reportFinished run once: a second completion finds state
        // already 5.
        if (this.activity.state != 5) {
            this.activity.reportFinished();
        }
        this.activity.state = 5;
    }
}
