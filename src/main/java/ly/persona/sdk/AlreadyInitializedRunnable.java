/*
 * Main-thread callback that tells an optional init listener, with error code 101, that the sdk is
 * already initialized.
 */
package ly.persona.sdk;

import ly.persona.sdk.data.AdException;

final class AlreadyInitializedRunnable implements Runnable {
    final AdSdk.InitListener listener;

    AlreadyInitializedRunnable(AdSdk.InitListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.listener != null) {
            this.listener.onError(AdException.create(101, "Advertise already has been initialized"));
        }

    }
}
