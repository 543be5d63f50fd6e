/*
 * Cues the video whose id is stored in shared preferences as soon as the YouTube player is ready.
 */
package com.example.status.Activity;

class SongCallback extends com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener {

    final AYoutubefull owner;

    SongCallback(AYoutubefull owner) { this.owner = owner; }

    @Override
    public void onReady(com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer youTubePlayer) {
        // A missing "song1" entry falls back to an empty id.
        String string = owner.prefs.getString("song1", "");
        // cueVideo loads the video at 0 seconds without starting playback.
        youTubePlayer.cueVideo(string, 0.0f);
    }
}
