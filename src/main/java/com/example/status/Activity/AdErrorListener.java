/*
 * Receives the ad-error callback and ignores the error text; the stored activity reference is
 * never read here.
 */
package com.example.status.Activity;

import com.appnext.core.callbacks.OnAdError;

/** Ad error handler. Left empty. */
class AdErrorListener implements OnAdError {
    final MainActivity activity;

    AdErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void adError(String error) {
        // no-op
    }
}
