// Stand-in for Unity Ads 3.x banners (com.unity3d.services.banners.UnityBanners): the SDK is not
// served. As the real client with no network, a banner request gets no fill and the listener's
// error callback fires.
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.services.banners.view.BannerPosition;

public final class UnityBanners {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static IUnityBannerListener listener;
    private static BannerPosition position = BannerPosition.BOTTOM_CENTER;

    private UnityBanners() {
    }

    public static void setBannerListener(IUnityBannerListener bannerListener) {
        listener = bannerListener;
    }

    public static void setBannerPosition(BannerPosition bannerPosition) {
        position = bannerPosition;
    }

    public static void loadBanner(Activity activity, final String placementId) {
        final IUnityBannerListener target = listener;
        if (target == null) {
            return;
        }
        // Every load ends in onUnityBannerError and onUnityBannerLoaded never fires, unlike the
        // SDK when it has a banner to show.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                target.onUnityBannerError("No fill for banner placement " + placementId + " at " + position + ": no network");
            }
        });
    }
}
