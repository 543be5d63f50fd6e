/*
 * It runs through a Handler post and reads the ad's listener only when it runs, so a listener set
 * after the post still hears the event.
 */
package ly.persona.sdk;

import ly.persona.sdk.impression.AdListener;

/**
 * Posted before an ad's content loads: tells the listener that loading started.
 */
class LoadStartedRunnable implements Runnable {
    final AdBase ad;

    LoadStartedRunnable(AdBase ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        AdListener listener = ad.getListener();
        if (listener != null) {
            listener.onLoadStarted();
        }
    }
}
