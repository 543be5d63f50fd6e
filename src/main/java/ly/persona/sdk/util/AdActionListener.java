/*
 * Turns WebView chrome events into two hooks that do nothing by default, so subclasses override
 * only the ones they need.
 */
package ly.persona.sdk.util;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of the ad pages: onPageLoaded once a page is fully loaded, onCloseRequested when
 * the page closes its window (window.close()).
 */
public class AdActionListener extends WebChromeClient {
    public AdActionListener() {
    }

    public void onPageLoaded() {
    }

    public void onCloseRequested() {
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Intermediate progress values are ignored; only 100 calls the hook.
        if (newProgress == 100) {
            onPageLoaded();
        }
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        // The default handling runs first, then the hook.
        onCloseRequested();
    }
}
