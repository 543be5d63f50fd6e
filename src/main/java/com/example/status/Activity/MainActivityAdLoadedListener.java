/*
 * Appnext ad-loaded callback holding a MainActivity reference; adLoaded receives a string and the
 * creative type, and its body is empty.
 */
package com.example.status.Activity;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdLoaded;

class MainActivityAdLoadedListener implements OnAdLoaded {
    final MainActivity activity;

    MainActivityAdLoadedListener (MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void adLoaded(String s, AppnextAdCreativeType appnextAdCreativeType) {
    }
}
