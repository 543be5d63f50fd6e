// Stand-in for Unity Ads 3.x banners (com.unity3d.services.banners.view.BannerPosition): the SDK is
// not served.
package com.unity3d.services.banners.view;

/**
 * Only BOTTOM_CENTER here, whereas the SDK's enum has the other screen positions too.
 */
public enum BannerPosition { BOTTOM_CENTER }
