package app.status.ui;

import android.view.View;

/**
 * Handles the play button. Whether a click logs an event or sets up listeners is fixed when the
 * listener is built, not read at click time.
 */
class PlayButtonListener implements View.OnClickListener {

    final StatusResponseHandler2 owner;
    final boolean playVideo;

    PlayButtonListener(StatusResponseHandler2 statusResponseHandler2,
                       boolean playVideo) {
        this.owner = statusResponseHandler2;
        this.playVideo = playVideo;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.playIcon.startAnimation(owner.fragment.bounceAnimation);
        if (playVideo) {
            owner.fragment.session.triggerAction("video_play", "");
        } else {
            owner.fragment.initListeners();
        }
    }
}
