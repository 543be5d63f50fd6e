/*
 * After a bounce animation, opens the profile's video link with a plain view intent, or shows a
 * message when the link is empty.
 */
package app.status.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.rewardswin.R;

class YoutubeLinkClickListener implements View.OnClickListener {

    final ProfileDetailHolder owner;

    YoutubeLinkClickListener(ProfileDetailHolder profileDetailHolder) {
        this.owner = profileDetailHolder;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.youtubeIcon.startAnimation(owner.fragment.bounceAnimation);
        String youtube = owner.fragment.userInfo.getUserYoutube();
        if (youtube.equals("")) {
            owner.fragment.helper.showMessage(owner.fragment.getResources().getString
                    (R.string.user_not_youtube_link));
        } else {
            // There is no package preference here. Any exception from starting the activity, such
            // as no app for the URI, shows the generic error message.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(youtube));
                owner.fragment.startActivity(intent);
            } catch (Exception e) {
                owner.fragment.helper.showMessage(owner.fragment.getResources().getString(R.string.wrong));
            }
        }
    }
}
