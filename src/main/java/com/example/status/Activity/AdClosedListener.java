/*
 * Receives the ad-closed callback and does nothing; the stored activity reference is never read
 * here.
 */
package com.example.status.Activity;

import com.appnext.core.callbacks.OnAdClosed;

/** Ad closed. No-op. */
class AdClosedListener implements OnAdClosed {
    final MainActivity activity;

    AdClosedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // no-op
    }
}
