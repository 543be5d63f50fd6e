/*
 * Main-thread runnable that tells the ad's listener, if set, about a click; anything the listener
 * throws is printed and swallowed.
 */
package ly.persona.sdk;

import ly.persona.sdk.impression.AdListener;

class ListenerCallRunnable implements Runnable {
    final AdBase ad;

    ListenerCallRunnable(AdBase ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        try {
            AdListener listener = this.ad.getListener();
            if (listener != null) {
                listener.onClick();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
