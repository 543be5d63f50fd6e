/*
 * Turns the common inputs of an ad request into query parameters, adding only the values that are
 * set. A subclass extends toParams by calling it first and then appending its own keys.
 */
package ly.persona.sdk;

import android.text.TextUtils;

import java.util.List;

import ly.persona.sdk.data.QueryParams;
import ly.persona.sdk.util.CollectionUtils;

class AdRequestParams {

    public String connectionType, placementId;
    public Integer numOfCampaigns;
    public List<String> cachedCampaignIds;

    AdRequestParams(String connectionType, String placementId, Integer numOfCampaigns, List<String> cachedCampaignIds) {
        this.connectionType = connectionType;
        this.placementId = placementId;
        this.numOfCampaigns = numOfCampaigns;
        this.cachedCampaignIds = cachedCampaignIds;
    }

    QueryParams<String, Object> toParams() {
        QueryParams<String, Object> params = new QueryParams<>();

        if (!TextUtils.isEmpty(connectionType))
            params.add("connectionType", connectionType);
        if (!TextUtils.isEmpty(placementId))
            params.add("placementId", placementId);
        // numOfCampaigns is sent as text, so 3 becomes "3"; a null count sends no key at all.
        if (numOfCampaigns != null)
            params.add("numOfCampaigns", numOfCampaigns.toString());

        // Each non-empty id is added under the same key, so two cached ids give two
        // cachedCampaignIds entries; null or empty ids are skipped.
        if (CollectionUtils.isNotEmpty(cachedCampaignIds)) {
            for (String id : cachedCampaignIds) {
                if (!TextUtils.isEmpty(id))
                    params.add("cachedCampaignIds", id);
            }
        }

        return params;
    }
}
