/*
 * Click handler for the Instagram share icon: it bounces the icon and has the owning handler's
 * fragment share through sendIntent with "instagram".
 */
package app.status.ui;

import android.view.View;

class InstagramShareClickListener implements View.OnClickListener {
    final StatusResponseHandler2 owner;

    InstagramShareClickListener(StatusResponseHandler2 statusResponseHandler2) {
        this.owner = statusResponseHandler2;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.instagramIcon.startAnimation(owner.fragment.bounceAnimation);
        owner.fragment.sendIntent("instagram");
    }
}
