/*
 * Caches a CampaignAd's campaigns in a loop: each step reuses the stored response or fetches one,
 * then checks its campaigns in order with isCampaignUsable, stopping once all pass. onFinish
 * clears the loading flag, stores the outcome as the ad's cached flag and starts the alarm.
 */
package ly.persona.sdk;

import ly.persona.sdk.util.CollectionUtils;

/**
 * The Campaign caching worker<br>
 * caches the campaigns of a placement one by one
 */
class CampaignCacheTask extends LoopTask<CampaignResponse>
{
    final CampaignAd ad;
    final int numOfCampaigns;

    CampaignCacheTask(CampaignAd ad, int numOfCampaigns)
    {
        super();

        this.ad = ad;
        this.numOfCampaigns = numOfCampaigns;
    }

    @Override
    void onStart()
    {
        ad.setLoading(true);
        // Clears any earlier run's result; the loop goes on while this is false.
        cancelled = false;
    }

    @Override
    boolean hasNext()
    {
        return !cancelled;
    }

    @Override
    void onStep()
    {
        CampaignResponse response = getValue();

        // A stored response is reused, so later steps recheck the same campaigns; a null fetch
        // leaves it unset and the next step fetches again.
        if (response == null)
        {
            response = CampaignManager.getInstance().restClient.getCampaigns(ad.getPlacementId(), numOfCampaigns, ad.cache.getCampaignIds());

            if (response == null)
            {
                return;
            }

            setValue(response);
        }

        if (CollectionUtils.isNotEmpty(response.campaigns))
        {
            ad.logMessage("Got Campaign entity");

            final int size = response.campaigns.size();

            for (int i = 0; i < size; i++)
            {
                CampaignResponse.Campaign campaign = response.campaigns.valueAt(i);

                String message = campaign.isRewardedVideo() ? "Try to cache campaign video" : "Try to cache campaign playable html";
                ad.logMessage(message);

                // With three campaigns and the second unusable, this ends false there, so another
                // step follows.
                cancelled = ad.isCampaignUsable(campaign);

                //stop at the first campaign that is not usable
                if (!cancelled)
                {
                    break;
                }
            }
        }
    }

    @Override
    void onFinish()
    {
        // The loading flag is held only while caching runs.
        ad.setLoading(false);
        //drop cached flag if no campaign were ready
        ad.setCaching(cancelled);

        String message = ad.isCached() ? "Campaign caching is finished" : "Campaign caching failed";
        ad.logMessage(message);

        // True here means caching failed.
        CampaignAlarmReceiver.start(!cancelled);
    }

}
