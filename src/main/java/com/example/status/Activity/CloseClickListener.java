/*
 * Closes the video screen when its close control is tapped by finishing the owning AYoutubefull
 * activity.
 */
package com.example.status.Activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final AYoutubefull owner;

    CloseClickListener(AYoutubefull owner) { this.owner = owner; }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
