/*
 * Plays one status video from the "Video_url" extra. onCreate builds an ExoPlayer, attaches it to
 * the PlayerView and to VideoPlayerListener, sets the extra's address as the media item and starts
 * playing once it is prepared. onPause only pauses, and onDestroy releases the player.
 * FullScreenClickListener receives this activity for the full-screen toggle.
 */
package com.example.status.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.rewardswin.R;

/**
 * Plays the video at the "Video_url" extra (a file:// status) with a full-screen toggle
 * (FullScreenClickListener); VideoPlayerListener hides the loading view once it plays.
 */
public class VideoPlayer extends FontActivity {
    /**
     * Starts false; holds the full-screen state for the toggle.
     */
    boolean isFullScreen;
    ImageView fullScreenButton;
    View loadingView;
    PlayerView playerView;
    SimpleExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        loadingView = findViewById(R.id.progressBar_video_player);
        fullScreenButton = findViewById(R.id.imageView_full_video_player);
        fullScreenButton.setOnClickListener(new FullScreenClickListener(this));
        playerView = findViewById(R.id.playerView_video_player);

        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        player.addListener(new VideoPlayerListener(this));
        player.setMediaItem(MediaItem.fromUri(Uri.parse(getIntent().getStringExtra("Video_url"))));
        player.prepare();
        // Playback begins as soon as preparation finishes, without a tap.
        player.setPlayWhenReady(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing keeps the position; nothing in this class starts playback again on resume.
        player.setPlayWhenReady(false);
    }

    @Override
    protected void onDestroy() {
        // After release the player cannot be used again; this runs once as the activity ends.
        player.release();
        super.onDestroy();
    }
}
