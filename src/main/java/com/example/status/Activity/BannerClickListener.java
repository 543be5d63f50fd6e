/*
 * Loads a Unity banner on click, passing the MainActivity and its bannerPlacementId field; the
 * listener keeps no state beyond that activity reference.
 */
package com.example.status.Activity;

import android.view.View;

import com.unity3d.services.banners.UnityBanners;

class BannerClickListener implements View.OnClickListener {
    final MainActivity activity;

    BannerClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UnityBanners.loadBanner(activity, activity.bannerPlacementId);
    }
}
