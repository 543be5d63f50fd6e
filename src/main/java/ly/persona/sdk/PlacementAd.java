package ly.persona.sdk;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ly.persona.sdk.impression.AdListener;

/**
 * The type Placement ad - to do that kind of ads
 *
 * @see AdBase
 */
public class PlacementAd extends AdBase<PlacementAd, AdListener>
{
    /**
     * The Instances - cache for available clients used for storing and retrieve active clients
     */
    private static final Map<String, PlacementAd> instances = new ConcurrentHashMap<>();
    /**
     * The Ad metadata - to fetch additional information from a response
     */
    protected AdMetadata adMetadata;

    /**
     * Instantiates a new Placement ad.
     */
    protected PlacementAd()
    {
    }

    /**
     * Emulate singleton logic and create new instance of an object if needed.
     * Storing ads placed with different placement ids into the map used as cache
     *
     * @param placementId the placement id
     * @return the placement ad
     */
    public static PlacementAd getInstance (String placementId)
    {
        // A null id is cached under the empty-string key, and hasNetwork is false for that
        // instance.
        if (placementId == null)
        {
            placementId = "";
        }

        // The first lookup is done without the lock. The lock is taken only on a miss, and the map
        // is checked again inside it so each id gets one instance.
        PlacementAd result = instances.containsKey(placementId) ? instances.get(placementId) : null;

        if (result == null)
        {
            synchronized (PlacementAd.class)
            {
                result = !instances.containsKey(placementId) ? null : instances.get(placementId);

                if (result == null)
                {
                    //then create only one object
                    result = new PlacementAd();
                    result.setPlacementId(placementId);
                    instances.put(placementId, result);
                }
            }
        }

        return result;
    }

    /**
     * AdActivity loads this value as its page URL or HTML. It is null until adMetadata is set.
     */
    @Override
    final String getAdType ()
    {
        AdMetadata adMetadata = this.adMetadata;

        return adMetadata == null ? null : adMetadata.videoType;
    }

    @Override
    public boolean hasNetwork ()
    {
        // Also needs a non-empty placement id, in addition to the SDK being initialized.
        return super.hasNetwork() && !TextUtils.isEmpty(getPlacementId());
    }

    /**
     * Loads the app wall page of this placement; the listener hears onLoaded or an error.
     */
    public void load ()
    {
        requestContent();
    }

    @Override
    boolean fetchContent ()
    {
        AdMetadata metadata = CampaignManager.getInstance().restClient.getAppWall(getPlacementId());

        adMetadata = metadata != null && !TextUtils.isEmpty(metadata.videoType) ? metadata : null;

        return adMetadata != null;
    }

    /**
     * Shows the loaded app wall in AppWallActivity.
     */
    public void show ()
    {
        showActivity(AppWallActivity.class, "AppWallAd");
    }

    String getImpressionId ()
    {
        AdMetadata adMetadata = this.adMetadata;

        // The impression id from the metadata, or null when there is none.
        return adMetadata == null ? null : adMetadata.campaignId;
    }
}
