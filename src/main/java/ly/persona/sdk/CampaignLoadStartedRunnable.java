/*
 * Looks up the listener through the loader's adTask when run, and calls onLoadStarted only if one
 * is set.
 */
package ly.persona.sdk;

import ly.persona.sdk.impression.AdListener;

/**
 * LoadAdRunnable posts this before campaigns load, so onLoadStarted precedes onLoaded or onError.
 */
class CampaignLoadStartedRunnable implements Runnable
{
    final LoadAdRunnable loader;

    CampaignLoadStartedRunnable(LoadAdRunnable loader)
    {
        this.loader = loader;
    }

    @Override
    public void run()
    {
        // Fetched at run time, so a listener set after posting still gets the call.
        AdListener listener = loader.adTask.getListener();

        if (listener != null)
        {
            //fire callback that loading is started
            listener.onLoadStarted();
        }
    }
}
