// Stand-in for the Google Consent SDK (com.google.ads.consent.ConsentInfoUpdateListener): the
// library is not served.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
