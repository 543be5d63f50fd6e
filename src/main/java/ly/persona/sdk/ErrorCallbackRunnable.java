/*
 * Delivers an init error to its listener; AdSdk.notifyError posts it to the main thread only for a
 * non-null listener.
 */
package ly.persona.sdk;

final class ErrorCallbackRunnable implements Runnable {
    final AdSdk.InitListener listener;
    final Throwable error;

    ErrorCallbackRunnable(AdSdk.InitListener listener, Throwable error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        this.listener.onError(this.error);
    }
}
