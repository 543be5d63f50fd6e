package ly.persona.sdk;

import android.os.Handler;
import android.os.Looper;

import ly.persona.sdk.data.AdException;

/**
 * The Load ad worker - loads ads and notifies the listener on the main thread
 */
class LoadAdRunnable implements Runnable
{
    final CampaignAd adTask;
    final int numOfCampaigns;

    LoadAdRunnable(CampaignAd adTask, int numOfCampaigns)
    {
        this.adTask = adTask;
        this.numOfCampaigns = numOfCampaigns;
    }

    @Override
    public void run()
    {
        try
        {
            if (RestClient.isNetworkAvailable(AdSdk.getContext()))
            {
                // Fails without touching the loading or shown flags when no placement is known.
                if (!CampaignManager.getInstance().hasPlacement())
                {
                    adTask.handleError(AdException.create(1, "You should initialize sdk first."));

                    return;
                }

                Handler handler = new Handler(Looper.getMainLooper());

                // The start callback is posted before the blocking load and the ready callback
                // after it, so the main thread receives them in that order.
                handler.post(new CampaignLoadStartedRunnable(this));

                adTask.requestCampaigns(numOfCampaigns);

                handler.post(new AdReadyRunnable(this));
            }
            else
            {
                // Both flags are cleared before the failure is reported, so the ad is not left
                // marked loading or cached.
                adTask.setLoading(false);
                adTask.setCaching(false);

                adTask.handleError(AdException.create(3, "No network"));
            }
        }
        catch (Throwable e)
        {
            // Any exception from the load, including one thrown by requestCampaigns, ends here
            // with the flags cleared.
            adTask.setLoading(false);
            adTask.setCaching(false);

            adTask.handleError(AdException.createFull(2, "loadAd", e));
        }
    }

}
