/*
 * Web chrome client for the offer wall: it closes the wall when the page asks and writes page
 * console output to the log.
 */
package ly.persona.sdk;

import android.webkit.ConsoleMessage;

import ly.persona.sdk.util.AdActionListener;

class OfferWallChromeClient extends AdActionListener {
    final OfferWallActivity activity;

    OfferWallChromeClient(OfferWallActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The wall is closed before the listener hears onClose.
     */
    @Override
    public void onCloseRequested() {
        activity.closeAd();

        if (activity.getAdListener() != null) {
            activity.getAdListener().onClose();
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Each console line is logged as message at source:line, and returning true marks it as
        // handled.
        Logger.infoTagged("chromium",
                consoleMessage.message() + " at " +
                        consoleMessage.sourceId() + ":" +
                        consoleMessage.lineNumber());

        return true;
    }
}
