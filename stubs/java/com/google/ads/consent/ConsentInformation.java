// Stand-in for the Google Consent SDK (com.google.ads.consent.ConsentInformation): the library is
// not served. With no network the consent status comes from the local store (UNKNOWN until a
// status is set, by the consent form or by setConsentStatus).
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * getInstance builds a new object on every call, while the SDK returns one shared instance.
 */
public class ConsentInformation {
    private static final String PREFS = "mobileads_consent";
    private static final String KEY_STATUS = "consent_status";

    private final SharedPreferences store;
    private final Handler main = new Handler(Looper.getMainLooper());

    private ConsentInformation(Context context) {
        store = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The state lives in the app's preferences, so every instance sees the same status. */
    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    /** Reports the stored status for the publisher ids; ids must be given and non-empty. */
    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        boolean valid = publisherIds != null && publisherIds.length > 0;
        if (valid) {
            for (String id : publisherIds) {
                if (id == null || id.isEmpty()) {
                    valid = false;
                }
            }
        }
        final boolean ok = valid;
        final ConsentStatus status = getConsentStatus();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    listener.onConsentInfoUpdated(status);
                } else {
                    listener.onFailedToUpdateConsentInfo("Invalid publisher id");
                }
            }
        });
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(store.getString(KEY_STATUS, ConsentStatus.UNKNOWN.name()));
    }

    public void setConsentStatus(ConsentStatus status) {
        store.edit().putString(KEY_STATUS, status.name()).apply();
    }
}
