/*
 * Receives consent form callbacks for MainActivity. When the form has loaded it asks the activity
 * to show it. On close it turns the chosen status into session.personalizedAds and then shows the
 * banner ad.
 */
package com.example.status.Activity;

import android.util.Log;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

class MainConsentListener extends ConsentFormListener {
    final MainActivity activity;

    MainConsentListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormLoaded() {

        activity.showLoadedConsentForm();
    }

    @Override
    public void onConsentFormOpened() {
    }

    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
        Log.d("consentStatus_form", consentStatus.toString());
        // Only PERSONALIZED turns personalized ads on; NON_PERSONALIZED and UNKNOWN both turn them
        // off.
        switch (consentStatus) {
            case PERSONALIZED:
                activity.session.personalizedAds = true;
                break;
            case NON_PERSONALIZED:
                activity.session.personalizedAds = false;
                break;
            case UNKNOWN:
                activity.session.personalizedAds = false;
                break;
        }
        // Runs after the switch so the banner is requested with the flag just chosen, whatever the
        // status.
        activity.session.showBannerAd(activity.adViewLayout);
    }

    @Override
    public void onConsentFormError(String errorDescription) {
        // Errors are only logged; no banner is requested on this path.
        Log.d("errorDescription", errorDescription);
    }
}
