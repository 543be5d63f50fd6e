/*
 * Opens the profile's Instagram link, or shows a message when the link is empty. It tries the
 * app's package first and falls back to any activity that can view the URI.
 */
package app.status.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.rewardswin.R;

class InstagramLinkClickListener implements View.OnClickListener {

    final ProfileDetailHolder owner;

    InstagramLinkClickListener(ProfileDetailHolder profileDetailHolder) {
        this.owner = profileDetailHolder;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.instagramIcon.startAnimation(owner.fragment.bounceAnimation);
        String instagram = owner.fragment.userInfo.getUserInstagram();
        // Only the empty string is treated as "no link"; a null value would throw here.
        if (instagram.equals("")) {
            owner.fragment.helper.showMessage(owner.fragment.getResources().getString
                    (R.string.user_not_instagram_link));
        } else {
            Uri uri = Uri.parse(instagram);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Pinning the package makes startActivity throw ActivityNotFoundException when that
            // app is absent, which sends control to the fallback below.
            intent.setPackage("com.instagram.android");
            try {
                owner.fragment.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Instagram app missing, fall back to any viewer
                try {
                    Intent viewIntent =
                            new Intent(Intent.ACTION_VIEW, Uri.parse(instagram));
                    owner.fragment.startActivity(viewIntent);
                } catch (Exception ex) {
                    // Any failure of the unrestricted intent, including no matching activity, ends
                    // in the generic error message.
                    owner.fragment.helper.showMessage(owner.fragment.getResources().getString(R.string.wrong));
                }
            }
        }
    }
}
