// Stand-in for the Appnext SDK (com.appnext.core.callbacks.OnAdLoaded): the SDK is not served.
package com.appnext.core.callbacks;

import com.appnext.core.AppnextAdCreativeType;

/**
 * Receives the banner id and creative type.
 */
public interface OnAdLoaded {
    void adLoaded(String bannerId, AppnextAdCreativeType creativeType);
}
