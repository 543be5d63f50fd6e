/*
 * Bounces the share icon and asks the status fragment to send its share intent with the "whatsapp"
 * target key.
 */
package app.status.ui;

import android.view.View;

class WhatsappShareClickListener implements View.OnClickListener {

    final StatusResponseHandler2 owner;

    WhatsappShareClickListener(StatusResponseHandler2 statusResponseHandler2) {
        this.owner = statusResponseHandler2;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.whatsappIcon.startAnimation(owner.fragment.bounceAnimation);
        owner.fragment.sendIntent("whatsapp");
    }
}
