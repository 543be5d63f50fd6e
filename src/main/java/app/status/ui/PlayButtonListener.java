package app.status.ui;

import android.view.View;

/**
 * Handles the play button. Whether a click goes through the session (where an ad may come first)
 * or sets up the player listeners at once is fixed when the listener is built.
 */
class PlayButtonListener implements View.OnClickListener {

    final StatusResponseHandler2 owner;
    final boolean videoViewAd;

    PlayButtonListener(StatusResponseHandler2 statusResponseHandler2,
                       boolean videoViewAd) {
        this.owner = statusResponseHandler2;
        this.videoViewAd = videoViewAd;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.playIcon.startAnimation(owner.fragment.bounceAnimation);
        if (videoViewAd) {
            owner.fragment.session.triggerAction("video_play", "");
        } else {
            owner.fragment.initListeners();
        }
    }
}
