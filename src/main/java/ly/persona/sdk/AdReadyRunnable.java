package ly.persona.sdk;

import ly.persona.sdk.impression.AdListener;

class AdReadyRunnable implements Runnable
{
    final LoadAdRunnable loader;

    AdReadyRunnable(LoadAdRunnable loader)
    {
        this.loader = loader;
    }

    @Override
    public void run()
    {
        AdListener listener = loader.adTask.getListener();

        if (listener != null)
        {
            // A cached flag set by the load means success; a cleared flag is reported as no ads
            // available.
            if (loader.adTask.isCached())
            {
                listener.onLoaded();
            }
            else
            {
                listener.onError(new RuntimeException("No ads available now"));
            }
        }
    }
}
