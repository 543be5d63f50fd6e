/*
 * Captures the ad and error when built and delivers them when run; owner.listener is read at run
 * time.
 */
package ly.persona.sdk;

/**
 * Calls the owner's listener with the error; BaseAd.notifyError posts it to the main looper.
 */
class AdErrorRunnable implements Runnable
{
    final BaseAd owner;
    final Throwable error;

    AdErrorRunnable(BaseAd owner, Throwable error)
    {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run()
    {
        owner.listener.onError(error);
    }
}
