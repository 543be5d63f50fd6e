/*
 * Shows a Unity Ads ad on click, using MainActivity as host and the placement id stored in its
 * adPlacementId field.
 */
package com.example.status.Activity;

import android.view.View;

import com.unity3d.ads.UnityAds;

class AdShowClickListener implements View.OnClickListener {
    final MainActivity activity;

    AdShowClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UnityAds.show(activity, activity.adPlacementId);
    }
}
