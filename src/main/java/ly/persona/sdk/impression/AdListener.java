/*
 * Implemented by app code to follow one ad; the loaders post onLoadStarted to the main thread.
 */
package ly.persona.sdk.impression;

import ly.persona.sdk.data.Impression;

/**
 * Events of one ad: loading, showing, clicks, closing, errors and rewards.
 */
public interface AdListener {
    void onLoadStarted();

    void onLoaded();

    void onShown();

    void onClick();

    void onClose();

    void onError(Throwable error);

    void onRewarded(Impression impression);
}
