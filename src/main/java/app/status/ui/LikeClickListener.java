/*
 * Handles the like button on a status. After a bounce animation it checks login and refuses likes
 * on the user's own status. It then either sends the like directly through the fragment or hands a
 * "like" action to the session, chosen by the ad flag for the status type. A logged-out user has
 * the detail layout shown, the player released and the login screen opened.
 */
package app.status.ui;

import android.content.Intent;
import android.view.View;

import com.example.status.Activity.Login;
import com.example.status.Util.ApiConstants;
import com.example.status.Util.AppSession;
import com.rewardswin.R;

/**
 * Like button handler. The like-ad flags are captured at construction: with its type's flag set, a
 * like goes through the session, where an ad may come first.
 */
class LikeClickListener implements View.OnClickListener {

    /**
     * There is one flag per status type, and only the flag matching type is consulted on a click.
     */
    final boolean imageLikeAd, gifLikeAd, quoteLikeAd, videoLikeAd;
    /**
     * Compared against "image", "gif" and "quote"; any other value takes the video branch.
     */
    final String type;
    final StatusResponseHandler2 owner;

    LikeClickListener(StatusResponseHandler2 statusResponseHandler2,
                      String type, boolean imageLikeAd, boolean gifLikeAd,
                      boolean quoteLikeAd, boolean videoLikeAd) {
        this.owner = statusResponseHandler2;
        this.type = type;
        this.imageLikeAd = imageLikeAd;
        this.gifLikeAd = gifLikeAd;
        this.quoteLikeAd = quoteLikeAd;
        this.videoLikeAd = videoLikeAd;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.likeIcon.startAnimation(owner.fragment.bounceAnimation);
        boolean isLogin = owner.fragment.session.pref.getBoolean
                (owner.fragment.session.prefLogin, false);
        if (isLogin) {
            // A missing user id gives null here. Because equals is called on the status's user id,
            // a null stored id simply counts as a different user.
            String userid = owner.fragment.session.pref.getString
                    (owner.fragment.session.prefUserId, null);
            // Users cannot like their own status
            if (!owner.fragment.status.getUserId().equals(userid)) {
                if (type.equals("image")) {
                    if (imageLikeAd) {
                        owner.fragment.session.triggerAction("like", "");
                    } else {
                        owner.fragment.sendLike();
                    }
                } else if (type.equals("gif")) {
                    if (gifLikeAd) {
                        owner.fragment.session.triggerAction("like", "");
                    } else {
                        owner.fragment.sendLike();
                    }
                } else if (type.equals("quote")) {
                    if (quoteLikeAd) {
                        owner.fragment.session.triggerAction("like", "");
                    } else {
                        owner.fragment.sendLike();
                    }
                } else {
                    if (videoLikeAd) {
                        // When one more like would reach interstitialAdClick (count 4, limit 5), the player
                        // is released and the detail layout shown before the like action is triggered.
                        if (ApiConstants.adClickCount + 1 == ApiConstants.interstitialAdClick) {
                            // Release Video player
                            owner.fragment.releasePlayer();
                            owner.fragment.showDetailLayout();
                        }
                        // The like action is triggered whether or not the count check above
                        // matched.
                        owner.fragment.session.triggerAction("like", "");
                    } else {
                        owner.fragment.sendLike();
                    }
                }
            } else {
                owner.fragment.session.showMessage(owner.fragment.getResources().getString(R.string
                        .you_have_not_like_video));
            }
        } else {
            // Here the detail layout is shown before the player is released, the reverse of the
            // video-ad branch, and login then starts with the shared flag set.
            owner.fragment.showDetailLayout();
            owner.fragment.releasePlayer();
            AppSession.loginRequested = true;
            owner.fragment.startActivity(new Intent(owner.fragment.getActivity(), Login.class));
        }
    }
}
