/*
 * Plays a video in a YouTubePlayerView and switches between an embedded layout and fullscreen.
 * onCreate wires the fullscreen button and the landscape checkbox to this activity and starts
 * player initialization. onInitializationSuccess stores the player, enables the controls and cues
 * the video id saved in shared preferences. Fullscreen changes reported by the player and
 * configuration changes both rebuild the layout in updateLayoutForOrientation. In the embedded
 * layout it stacks the player over the other views in portrait and places them side by side in
 * landscape.
 */
package com.example.status.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import app.data.AppConfig;
import app.status.ui.YouTubeActivity;

import com.google.android.youtube.player.YouTubePlayerView;
import com.rewardswin.R;

public class FullscreenDemoActivity extends YouTubeActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, com.google.android.youtube.player.YouTubePlayer.OnFullscreenListener {

    /**
     * Sensor-based portrait exists only from Gingerbread on, so earlier releases fall back to
     * fixed portrait.
     */
    private static final int portraitOrientation = Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
            ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

    private LinearLayout layout;
    private View otherViews;

    private CompoundButton landscapeCheckbox;
    private Button fullscreenButton;

    private YouTubePlayerView playerView;
    private com.google.android.youtube.player.YouTubePlayer youTubePlayer;
    /**
     * Mirrors the player's reported state; only onFullscreen writes it.
     */
    private boolean fullscreen;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;

    private void updateLayoutForOrientation() {
        // The cast requires the player view's parent to be a LinearLayout; the params object is
        // edited in place.
        LinearLayout.LayoutParams playerParams = (LinearLayout.LayoutParams) playerView.getLayoutParams();
        boolean orientationIsLandscape =
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        // When in fullscreen, the visibility of all other views than the player should be set to
        // GONE and the player should be laid out across the whole screen.
        if (fullscreen) {
            playerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            playerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            otherViews.setVisibility(View.GONE);

        } else {
            otherViews.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams otherViewsParams = otherViews.getLayoutParams();

            // Once the user leaves fullscreen, restore the layout to how it was previously configured.
            // We do so based on the screen orientation.
            if (orientationIsLandscape) {
                // Zero widths with weights let the horizontal layout split the width by weight;
                // only the player's weight is set here.
                otherViewsParams.width = 0;
                playerParams.width = 0;
                playerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                otherViewsParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                playerParams.weight = 1;
                layout.setOrientation(LinearLayout.HORIZONTAL);
            } else {
                otherViewsParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                playerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                playerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // Weight 0 makes the player use its own WRAP_CONTENT height in the vertical layout,
                // and otherViews (height 0, weight 1) gets the rest.
                playerParams.weight = 0;
                otherViewsParams.height = 0;
                layout.setOrientation(LinearLayout.VERTICAL);
            }
            // Button states depend on orientation, so they are refreshed on every relayout outside
            // fullscreen.
            updateButtons();
        }
    }

    private void updateButtons() {
        // Landscape locking is offered only in portrait and only once the player exists; the
        // fullscreen button needs only the player.
        landscapeCheckbox.setEnabled(youTubePlayer != null
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        fullscreenButton.setEnabled(youTubePlayer != null);
    }



    @Override
    public void onInitializationSuccess(com.google.android.youtube.player.YouTubePlayer.Provider provider, com.google.android.youtube.player.YouTubePlayer player, boolean restored) {
        youTubePlayer = player;
        updateButtons();
        // Sets bit 4 among the player's fullscreen control flags; onCheckedChanged later sets or
        // clears the same bit.
        player.addFullscreenControlFlag(4);
        player.setOnFullscreenListener(this);
        // A restored player keeps its earlier video, so the id from preferences is cued only on a
        // fresh start; cueing loads the video without starting playback.
        if (!restored) {
            String str = preferences.getString("song1","");
            player.cueVideo(str);

        }
    }
    @Override
    public void onFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        updateLayoutForOrientation();
    }


    @Override
    protected com.google.android.youtube.player.YouTubePlayer.Provider getPlayer() {
        return playerView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the current flags so that only bit 4 changes and the others are written back
        // unchanged; for example, flags 1 become 5 when checked, and 5 becomes 1 when unchecked.
        int flags = youTubePlayer.getFullscreenControlFlags();
        if (isChecked) {
            // Checked locks the activity to portrait; unchecked hands orientation back to the
            // sensor.
            setRequestedOrientation(portraitOrientation);
            flags |= 4;
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            flags &= ~4;
        }
        youTubePlayer.setFullscreenControlFlags(flags);
    }


    @Override
    public void onClick(View v) {
        // Requests the opposite of the current state. The field itself changes only in onFullscreen(boolean).
        youTubePlayer.setFullscreen(!fullscreen);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation changes which branch of updateLayoutForOrientation applies and whether the
        // checkbox is enabled.
        updateLayoutForOrientation();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullscreen_demo);

        layout = (LinearLayout) findViewById(R.id.layout);
        playerView = (YouTubePlayerView) findViewById(R.id.player);
        fullscreenButton = (Button) findViewById(R.id.fullscreen_button);
        landscapeCheckbox = (CompoundButton) findViewById(R.id.landscape_fullscreen_checkbox);
        otherViews = findViewById(R.id.other_views);

        landscapeCheckbox.setOnCheckedChangeListener(this);
        fullscreenButton.setOnClickListener(this);
        // Both controls stay off until the player is ready.
        updateButtons();

        // Read later in onInitializationSuccess(...) when the player finishes initializing.
        preferences = getApplicationContext().getSharedPreferences(AppConfig.sharedValueKey, Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        // Initialization is asynchronous; the controls stay disabled until onInitializationSuccess
        // stores the player.
        playerView.initialize("YOUR_YOUTUBE_API_KEY", this);
    }
}
