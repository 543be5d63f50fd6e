/*
 * Bridges the consent SDK's status callback to MainActivity's session. It stores whether ads may
 * be personalized, then shows the banner in the activity's adViewLayout.
 */
package com.example.status.Activity;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentStatus;

/**
 * Receives the consent status for the app's AdMob publisher id: a known status sets the kind of
 * ads and shows the banner; an unknown one opens the consent form, whose answer MainConsentListener
 * handles. Without an answer the banner is shown non-personalized.
 */
class ConsentInfoListener implements ConsentInfoUpdateListener {
    final MainActivity activity;

    ConsentInfoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        // UNKNOWN returns before any banner is shown; whether and how the banner appears then
        // depends on the form's answer.
        if (consentStatus == ConsentStatus.UNKNOWN) {
            activity.showConsentForm();
            return;
        }
        // True only for PERSONALIZED; NON_PERSONALIZED or any other known status gives false.
        activity.session.personalizedAds = consentStatus == ConsentStatus.PERSONALIZED;
        activity.session.showBannerAd(activity.adViewLayout);
    }

    @Override
    public void onFailedToUpdateConsentInfo(String reason) {
        // A failed lookup is treated like non-personalized consent, so a banner is still shown.
        activity.session.personalizedAds = false;
        activity.session.showBannerAd(activity.adViewLayout);
    }
}
