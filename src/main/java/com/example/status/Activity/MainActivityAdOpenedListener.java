/*
 * Appnext ad-opened callback holding a MainActivity reference; adOpened has an empty body.
 */
package com.example.status.Activity;

import com.appnext.core.callbacks.OnAdOpened;

class MainActivityAdOpenedListener implements OnAdOpened {

    final MainActivity activity;

    MainActivityAdOpenedListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void adOpened() {
    }
}
