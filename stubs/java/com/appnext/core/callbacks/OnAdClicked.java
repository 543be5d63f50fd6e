// Stand-in for the Appnext SDK (com.appnext.core.callbacks.OnAdClicked): the SDK is not served.
package com.appnext.core.callbacks;

/**
 * Callback for a clicked ad.
 */
public interface OnAdClicked {
    void adClicked();
}
