/*
 * Hides the player's loading view as soon as a state change reports playWhenReady, whatever the
 * playback state.
 */
package com.example.status.Activity;

import android.view.View;

class VideoPlayerListener implements com.google.android.exoplayer2.Player.EventListener {
    final VideoPlayer player;

    VideoPlayerListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playWhenReady) {
            player.loadingView.setVisibility(View.GONE);
        }

        // Passes the event on to the interface's default implementation.
        com.google.android.exoplayer2.Player.EventListener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

}
