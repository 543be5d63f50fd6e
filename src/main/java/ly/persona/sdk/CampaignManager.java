/*
 * Process-wide singleton, created lazily with double-checked locking on a volatile field, holding
 * the RestClient used across the SDK and the last init response. loadCurrent calls
 * restClient.init() on the caller's thread and, when a response arrives, copies its token and test
 * flag. Until then getCampaigns returns null and hasPlacement returns false.
 */
package ly.persona.sdk;

import android.text.TextUtils;

import java.util.List;

import ly.persona.sdk.util.Prefs;

final class CampaignManager {
    private static volatile CampaignManager instance;
    final RestClient restClient = new RestClient();
    private InitResponse currentResponse;
    private boolean flag;
    private String placementId;
    private Prefs store;

    private CampaignManager() {
    }

    public static CampaignManager getInstance() {
        CampaignManager result = instance;
        if (result == null) {
            synchronized (CampaignManager.class) {
                result = instance;
                if (result == null) {
                    result = new CampaignManager();
                    instance = result;
                }
            }
        }
        return result;
    }

    void loadCurrent() {
        currentResponse = restClient.init();
        if (currentResponse != null) {
            // The field named placementId holds the response token; a null response leaves the
            // previous values in place.
            placementId = currentResponse.token;
            flag = currentResponse.isTest;
        }
    }

    public List<InitResponse.Placement> getCampaigns() {
        return currentResponse != null ? currentResponse.placements : null;
    }

    final boolean hasPlacement() {
        return !TextUtils.isEmpty(placementId);
    }

    Prefs getStore() {
        if (store == null) {
            store = new Prefs(AdSdk.getContext(), "personaly_store");
        }
        return store;
    }

    boolean isFlagSet() {
        return flag;
    }
}
