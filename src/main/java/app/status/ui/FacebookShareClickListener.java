/*
 * Click handler for the Facebook share icon: it bounces the icon and has the owning handler's
 * fragment share through sendIntent with "facebook".
 */
package app.status.ui;

import android.view.View;

class FacebookShareClickListener implements View.OnClickListener {
    final StatusResponseHandler2 owner;

    FacebookShareClickListener(StatusResponseHandler2 statusResponseHandler2) {
        this.owner = statusResponseHandler2;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.facebookIcon.startAnimation(owner.fragment.bounceAnimation);
        owner.fragment.sendIntent("facebook");
    }
}
