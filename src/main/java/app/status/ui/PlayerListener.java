/*
 * YouTube player listener for a StatusDetailFragment. Once the player is ready, it is stored on
 * the fragment, where FullscreenClickListener later pauses it, and state changes go only to the
 * base listener.
 */
package app.status.ui;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

class PlayerListener extends AbstractYouTubePlayerListener {
    final StatusDetailFragment fragment;

    PlayerListener(StatusDetailFragment statusDetailFragment) {
        this.fragment = statusDetailFragment;
    }

    @Override
    public void onStateChange(YouTubePlayer playerHelper, PlayerConstants.PlayerState playerState) {
        super.onStateChange(playerHelper, playerState);
    }

    /**
     * Keeps the ready player helper on the fragment, pauses it, then hands cueVideo() the part of videoId
     * after "uploads/" with 0.0f.
     */
    @Override
    public void onReady(YouTubePlayer playerHelper) {
        this.fragment.playerHelper = playerHelper;
        try {
            // Errors from pause() are dropped so that the cue below still runs.
            this.fragment.playerHelper.pause();
        } catch (Exception e) {
        }
        try {
            // A videoId without "uploads/" throws here and is dropped, leaving nothing cued.
            playerHelper.cueVideo(this.fragment.videoId.split("uploads/")[1], 0.0f);
        } catch (Exception e) {
        }
    }
}
