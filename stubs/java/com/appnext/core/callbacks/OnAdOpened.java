// Stand-in for the Appnext SDK (com.appnext.core.callbacks.OnAdOpened): the SDK is not served.
package com.appnext.core.callbacks;

/**
 * Callback for an opened ad.
 */
public interface OnAdOpened {
    void adOpened();
}
