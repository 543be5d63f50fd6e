/*
 * Single-method callback that passes one on/off flag to whoever implements it.
 */
package app.status.callback;

/** Full screen on or off. */
public interface ConnectivityCallback {
    void onConnectivityChanged(boolean enabled);
}
