package app.status.ui;

import android.content.Intent;
import android.view.View;

import com.example.status.Activity.Login;
import com.example.status.Util.AppSession;
import com.rewardswin.R;

/**
 * Handles the follow/unfollow button tap.
 * Decides whether to perform the follow action directly (logged-in user)
 * or navigate to the login screen (guest).
 */
class FollowClickListener implements View.OnClickListener {

    private final StatusDetailFragment fragment;

    FollowClickListener(StatusDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Logged-in users follow or unfollow directly. Guests are sent to the login screen instead.
     */
    @Override
    public void onClick(View view) {
        if (fragment.session.pref.getBoolean(fragment.session.prefLogin, false)) {
            // The stored id is read with a null default and compared with the status owner, so
            // following oneself only shows a message.
            String myUserId = fragment.session.pref.getString(fragment.session.prefUserId, null);
            if (myUserId.equals(fragment.status.getUserId())) {
                // Cannot follow yourself.
                fragment.session.showMessage(fragment.getResources().getString(R.string.you_have_not_onFollow));
            } else {
                fragment.followUnFollow(myUserId, fragment.status.getUserId());
            }
        } else {
            // User not logged in – navigate to login.
            fragment.showDetailLayout();
            // The player is released before Login starts. AppSession.loginRequested is a static
            // flag set on this path only.
            fragment.releasePlayer();
            AppSession.loginRequested = true;
            fragment.startActivity(new Intent(fragment.getActivity(), Login.class));
        }
    }
}
