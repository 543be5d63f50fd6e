/*
 * Advances the welcome slides one page per tap, and after the last slide moves on to the language
 * screen.
 */
package com.example.status.Activity;

import android.view.View;

class WelcomeNextPageClickListener implements View.OnClickListener {

    final WelcomeActivity owner;

    WelcomeNextPageClickListener(WelcomeActivity owner) { this.owner = owner; }

    @Override
    public void onClick(View v) {
        int current = owner.getPageOffset(1);
        // With three slides, a result of 3 is not below the length, so the tap opens the language
        // screen instead of paging.
        if (current < owner.slideLayouts.length) {
            owner.viewPager.setCurrentItem(current);
        } else {
            owner.openLanguageScreen();
        }
    }
}
