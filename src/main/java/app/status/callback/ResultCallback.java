/*
 * Favourite toggles use it and read "true" as added and an empty result as no change.
 */
package app.status.callback;

/** The answer of a request: its result value and its message. */
public interface ResultCallback {
    void onResult(String result, String message);
}
