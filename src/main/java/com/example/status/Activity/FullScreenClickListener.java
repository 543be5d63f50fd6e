/*
 * Toggles VideoPlayer between portrait windowed mode and landscape full-screen mode. The player's
 * isFullScreen field is the shared state, and the button icon is swapped to match each mode.
 */
package com.example.status.Activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;

import com.rewardswin.R;

class FullScreenClickListener implements View.OnClickListener {
    final VideoPlayer player;

    FullScreenClickListener(VideoPlayer player) {
        this.player = player;
    }

    /**
     * Lint would otherwise warn about fixing the orientation in code.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onClick(View view) {
        // The flag is flipped inside each branch, so every click reverses the last one; if
        // isFullScreen is changed elsewhere without updating the window, the toggle goes the wrong
        // way once.
        if (player.isFullScreen) {
            player.isFullScreen = false;
            player.fullScreenButton.setImageDrawable(player.getResources().getDrawable(R.drawable.full_screen));
            player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            player.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            player.isFullScreen = true;
            player.fullScreenButton.setImageDrawable(player.getResources().getDrawable(R.drawable.exitfull_screen));
            player.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
