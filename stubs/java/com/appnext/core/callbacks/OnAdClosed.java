// Stand-in for the Appnext SDK (com.appnext.core.callbacks.OnAdClosed): the SDK is not served.
package com.appnext.core.callbacks;

/**
 * Callback for a closed ad.
 */
public interface OnAdClosed {
    void onAdClosed();
}
