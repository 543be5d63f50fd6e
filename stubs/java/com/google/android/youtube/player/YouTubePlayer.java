// Stand-in for the YouTube Android Player API (com.google.android.youtube.player.YouTubePlayer):
// Google ships that jar only as a zip, not through a package registry. The stand-in's
// YouTubePlayerView never initializes a player (see there), so no implementation exists.
package com.google.android.youtube.player;

/**
 * Only a few of the API's player methods are declared here, so play, pause, loadVideo and the rest
 * are absent.
 */
public interface YouTubePlayer {
    int getFullscreenControlFlags();

    void setFullscreenControlFlags(int flags);

    void addFullscreenControlFlag(int flag);

    void setOnFullscreenListener(OnFullscreenListener listener);

    void setFullscreen(boolean fullscreen);

    void cueVideo(String videoId);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean fullscreen);
    }
}
