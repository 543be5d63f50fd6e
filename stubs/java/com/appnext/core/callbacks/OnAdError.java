// Stand-in for the Appnext SDK (com.appnext.core.callbacks.OnAdError): the SDK is not served.
package com.appnext.core.callbacks;

/**
 * Receives the failure as text.
 */
public interface OnAdError {
    void adError(String error);
}
