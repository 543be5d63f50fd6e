/*
 * Main-thread runnable that runs the ad's onDismiss hook only when the ad has a listener; anything
 * thrown is printed and swallowed.
 */
package ly.persona.sdk;

class OnCloseRunnable implements Runnable {
    final AdBase ad;

    OnCloseRunnable(AdBase ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        try {
            if (this.ad.getListener() != null) {
                this.ad.onDismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
