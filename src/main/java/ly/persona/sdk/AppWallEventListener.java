/*
 * Reacts to app wall page events: a loaded page hides the activity's progress indicator and
 * notifies the ad listener, and web console messages are written to the log.
 */
package ly.persona.sdk;

import android.webkit.ConsoleMessage;

import ly.persona.sdk.util.AdActionListener;

class AppWallEventListener extends AdActionListener
{
    final AppWallActivity activity;

    AppWallEventListener(AppWallActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageLoaded()
    {
        activity.hideProgress();

        // The listener is optional; with none set, only the progress indicator is hidden.
        if (activity.getAdListener() != null)
        {
            activity.getAdListener().onLoaded();
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage)
    {
        Logger.infoTagged("chromium", consoleMessage.message() + " at " + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber());
        return true;
    }
}
