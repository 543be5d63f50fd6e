/*
 * Skips the remaining welcome slides by going straight to the language screen.
 */
package com.example.status.Activity;

import android.view.View;

class WelcomeSkipClickListener implements View.OnClickListener {

    final WelcomeActivity owner;

    WelcomeSkipClickListener(WelcomeActivity owner) { this.owner = owner; }

    @Override
    public void onClick(View v) {
        owner.openLanguageScreen();
    }
}
