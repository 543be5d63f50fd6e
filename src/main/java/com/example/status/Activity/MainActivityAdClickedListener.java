/*
 * Appnext ad-click callback holding a MainActivity reference; adClicked has an empty body.
 */
package com.example.status.Activity;

import com.appnext.core.callbacks.OnAdClicked;

class MainActivityAdClickedListener implements OnAdClicked {

    final MainActivity activity;

    MainActivityAdClickedListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void adClicked() {
    }
}
