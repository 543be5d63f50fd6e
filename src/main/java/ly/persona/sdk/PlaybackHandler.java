/*
 * Built on the main looper, so every command runs there. It swaps the activity's player in place
 * and reads the surface holder, the listeners and pausedTime straight from the activity.
 */
package ly.persona.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the video screen's player commands on the main thread. Message 1 replays the video from its
 * start on a new player.
 */
class PlaybackHandler extends Handler {
    final CampaignVideoActivity activity;

    PlaybackHandler(CampaignVideoActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes, and a screen without a surface holder, are ignored.
        if (msg.what != 1 || activity.surfaceHolder == null) {
            return;
        }
        // The old player is released before the new one takes the surface.
        if (activity.mediaPlayer != null) {
            activity.mediaPlayer.release();
        }
        activity.mediaPlayer = activity.createPlayer(activity.surfaceHolder);
        // A null player from createPlayer leaves the activity with no player and no listeners set.
        if (activity.mediaPlayer != null) {
            activity.mediaPlayer.setOnCompletionListener(activity.completionListener);
            activity.mediaPlayer.setOnErrorListener(activity.errorListener);
            activity.pausedTime = 0;
            activity.resumePlayback();
        }
    }
}
