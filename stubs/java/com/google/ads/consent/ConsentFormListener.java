// Stand-in for the Google Consent SDK (com.google.ads.consent.ConsentFormListener): the library is
// not served.
package com.google.ads.consent;

/**
 * Abstract here, while the SDK's callbacks have empty bodies.
 */
public abstract class ConsentFormListener {
    public abstract void onConsentFormLoaded();

    public abstract void onConsentFormOpened();

    public abstract void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree);

    public abstract void onConsentFormError(String reason);
}
