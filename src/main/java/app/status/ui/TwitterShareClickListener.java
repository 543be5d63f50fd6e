/*
 * Plays the bounce animation on the fragment's icon, then asks that fragment, reached through the
 * handler, to send the share intent for this icon's key.
 */
package app.status.ui;

import android.view.View;

class TwitterShareClickListener implements View.OnClickListener {
    final StatusResponseHandler2 owner;

    TwitterShareClickListener(StatusResponseHandler2 statusResponseHandler2) {
        this.owner = statusResponseHandler2;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.twitterIcon.startAnimation(owner.fragment.bounceAnimation);
        owner.fragment.sendIntent("twitter");
    }
}
