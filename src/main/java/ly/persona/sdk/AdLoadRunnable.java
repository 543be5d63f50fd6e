/*
 * Reads the listener and the cache state only when it runs, so both reflect that moment; with no
 * listener nothing is reported.
 */
package ly.persona.sdk;

import ly.persona.sdk.data.AdException;
import ly.persona.sdk.impression.AdListener;

/**
 * Posted after an ad's content loaded: onLoaded when it is cached, else error 4.
 */
class AdLoadRunnable implements Runnable {
    final AdBase ad;

    AdLoadRunnable(AdBase ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        AdListener listener = ad.getListener();
        if (listener != null) {
            if (ad.isCached()) {
                listener.onLoaded();
            } else {
                listener.onError(AdException.create(4, "No ads available now"));
            }
        }
    }
}
