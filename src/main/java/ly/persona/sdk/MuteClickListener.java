/*
 * Each click passes the negation of the tracker's current flag to setVideoMuted, so repeated
 * clicks alternate; the listener keeps no state of its own.
 */
package ly.persona.sdk;

import android.view.View;

/**
 * Toggles the media view's sound. Its mute state is kept in videoTracker's test-mode flag.
 */
class MuteClickListener implements View.OnClickListener {
    final MediaView mediaView;

    MuteClickListener(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public void onClick(View view) {
        mediaView.setVideoMuted(!mediaView.videoTracker.isTestMode());
    }
}
