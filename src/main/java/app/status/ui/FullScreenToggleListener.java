/*
 * Switches the host detail screen between normal and fullscreen playback on each click, reading
 * and writing host.isFullscreen and copying the new value into host.session. Leaving fullscreen
 * forces portrait orientation, clears the window fullscreen flag, restores sized thumbnail and
 * player views and shows the image and detail layouts. Entering fullscreen stretches the player to
 * fill its parent and hides those layouts. Orientation and window flags change on entry only for
 * statuses whose layout is not "Portrait".
 */
package app.status.ui;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.rewardswin.R;

class FullScreenToggleListener implements View.OnClickListener {

    final StatusDetailFragment host;

    FullScreenToggleListener(StatusDetailFragment host) {
        this.host = host;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onClick(View v) {
        host.fullscreenIcon.startAnimation(host.bounceAnimation);
        // The current flag picks the branch, and it is flipped before session.setFullscreen so
        // that the stored value matches the mode just entered.
        if (host.isFullscreen) {
            host.isFullscreen = false;
            host.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            host.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            host.fullscreenIcon.setImageDrawable(host.getResources().getDrawable(R.drawable.full_screen));
            // Portrait statuses get half the screen height plus 140, so a height of 1920 gives
            // 1100. Other statuses get a 2:1 box, so a width of 1080 gives a height of 540.
            if (host.status.getStatusLayout().equals("Portrait")) {
                host.thumbnailImage.setLayoutParams(new RelativeLayout.LayoutParams(host.screenWidth, (host.screenHeight / 2) + 140));
                host.playerView.setLayoutParams(new RelativeLayout.LayoutParams(host.screenWidth, (host.screenHeight / 2) + 140));
            } else {
                host.thumbnailImage.setLayoutParams(new RelativeLayout.LayoutParams(host.screenWidth, host.screenWidth / 2));
                host.playerView.setLayoutParams(new RelativeLayout.LayoutParams(host.screenWidth, host.screenWidth / 2));
            }
            host.imageLayout.setVisibility(View.VISIBLE);
            host.detailLayout.setVisibility(View.VISIBLE);
            host.session.setFullscreen(host.isFullscreen);
        } else {
            host.isFullscreen = true;
            host.fullscreenIcon.setImageDrawable(host.getResources().getDrawable(R.drawable.exitfull_screen));
            host.playerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            if (!host.status.getStatusLayout().equals("Portrait")) {
                host.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                host.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            host.imageLayout.setVisibility(View.GONE);
            host.detailLayout.setVisibility(View.GONE);
            host.session.setFullscreen(host.isFullscreen);
        }
    }
}
