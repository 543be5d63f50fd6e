package com.example.status.Activity;

import android.view.View;

/**
 * Reacts to player state changes on VideoPlayer.
 */
class VideoPlayerListener extends c.d.b.b.V.b_2 {
    final VideoPlayer player;

    VideoPlayerListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void a(boolean playWhenReady, int playbackState) {
        // The loading view is hidden only when playWhenReady is true. A false value leaves it as
        // it is.
        if (playWhenReady) {
            player.loadingView.setVisibility(View.GONE);
        }

        c.d.b.b.W.a(this, playWhenReady, playbackState);
    }

}
