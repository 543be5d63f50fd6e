/*
 * Forwards each click on the view it is attached to straight to owner.performAction(), keeping no
 * state of its own.
 */
package app.status.ui;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final ProfileFragment owner;

    ActionClickListener(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.performAction();
    }
}
