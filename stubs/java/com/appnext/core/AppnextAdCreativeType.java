// Stand-in for the Appnext SDK (com.appnext.core.AppnextAdCreativeType): the SDK is not served.
// The stand-in never fills an ad, so no creative type is ever reported.
package com.appnext.core;

/**
 * Creative kinds passed to OnAdLoaded.
 */
public enum AppnextAdCreativeType { STATIC, VIDEO }
