/*
 * Forwards page events to its AdActivity: a finished load hides the progress, a close request
 * closes the ad, and console messages go to the SDK log.
 */
package ly.persona.sdk;

import android.webkit.ConsoleMessage;

import ly.persona.sdk.util.AdActionListener;

/**
 * The ad screens' chrome client: hides the progress once the page is loaded and closes the ad
 * when the page closes its window.
 */
class ActivityWebChromeClient extends AdActionListener {
    final AdActivity activity;

    ActivityWebChromeClient(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageLoaded() {
        activity.hideProgress();
    }

    @Override
    public void onCloseRequested() {
        activity.closeAd();
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Logger.infoTagged("chromium", consoleMessage.message() + " at " + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber());
        // Returning true marks the message handled, so WebView does not log it again itself.
        return true;
    }
}
