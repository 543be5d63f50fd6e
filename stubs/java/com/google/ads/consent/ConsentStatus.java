// Stand-in for the Google Consent SDK (com.google.ads.consent.ConsentStatus): the library is not
// served.
package com.google.ads.consent;

public enum ConsentStatus { UNKNOWN, NON_PERSONALIZED, PERSONALIZED }
