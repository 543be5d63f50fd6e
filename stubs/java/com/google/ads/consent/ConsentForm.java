// Stand-in for the Google Consent SDK (com.google.ads.consent.ConsentForm): the library is not
// served. The form is a dialog offering the options the builder enabled; the choice is stored in
// ConsentInformation and reported to the listener.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK, which shows its consent form as a web page in a WebView, this form is a plain
 * dialog with fixed English labels and no ad-free option, and it always reports userPrefersAdFree
 * as false when closed.
 */
public class ConsentForm {
    private final Context context;
    private final URL privacyUrl;
    private final ConsentFormListener listener;
    private final boolean personalizedOption;
    private final boolean nonPersonalizedOption;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean loaded;

    private ConsentForm(Builder builder) {
        context = builder.context;
        privacyUrl = builder.privacyUrl;
        listener = builder.listener;
        personalizedOption = builder.personalizedOption;
        nonPersonalizedOption = builder.nonPersonalizedOption;
    }

    /** Prepares the form; it fails without a privacy policy URL or without any option. */
    public void load() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (privacyUrl == null) {
                    error("No privacy policy URL");
                } else if (!personalizedOption && !nonPersonalizedOption) {
                    error("No consent option enabled");
                } else {
                    loaded = true;
                    if (listener != null) {
                        listener.onConsentFormLoaded();
                    }
                }
            }
        });
    }

    public void show() {
        if (!loaded) {
            error("Consent form is not ready to be displayed");
            return;
        }
        final List<ConsentStatus> choices = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        if (personalizedOption) {
            choices.add(ConsentStatus.PERSONALIZED);
            labels.add("Yes, continue to see relevant ads");
        }
        if (nonPersonalizedOption) {
            choices.add(ConsentStatus.NON_PERSONALIZED);
            labels.add("No, see ads that are less relevant");
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("Can we continue to use your data to tailor ads for you? Privacy policy: " + privacyUrl)
                .setCancelable(false)
                .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        ConsentStatus status = choices.get(which);
                        ConsentInformation.getInstance(context).setConsentStatus(status);
                        loaded = false;
                        if (listener != null) {
                            listener.onConsentFormClosed(status, false);
                        }
                    }
                })
                .create();
        dialog.show();
        if (listener != null) {
            listener.onConsentFormOpened();
        }
    }

    private void error(String reason) {
        if (listener != null) {
            listener.onConsentFormError(reason);
        }
    }

    public static class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;
        private boolean personalizedOption;
        private boolean nonPersonalizedOption;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalizedOption = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalizedOption = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
