/*
 * Holds campaigns that passed isCampaignUsable in two places: a static map shared by every
 * instance and keyed by campaign id, and a per-instance SparseArray that supplies the current
 * campaign. getCurrent lazily takes a local entry and keeps it until removeCurrent drops it, after
 * which the next call picks another. The add methods do nothing when the id is already present, so
 * a duplicate keeps the first object stored.
 */
package ly.persona.sdk;

import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import ly.persona.sdk.util.CollectionUtils;

final class CampaignCache {
    /**
     * Static, so setEnabled affects every placement at once; volatile, so a change made on one
     * thread is seen by the others.
     */
    private static volatile boolean enabled = true;
    private static final ConcurrentHashMap<Integer, CampaignResponse.Campaign> globalCache = new ConcurrentHashMap<>();
    private final SparseArray<CampaignResponse.Campaign> localCache = new SparseArray<>();
    private CampaignResponse.Campaign currentCampaign = null;

    static boolean isEnabled() {
        return enabled;
    }

    // More campaigns may only be loaded once the current one has been shown.
    final boolean canShowCurrent() {
        boolean result;
        CampaignResponse.Campaign currentCampaign = getCurrent();
        if (currentCampaign != null) {
            // A null current campaign counts as showable, so an empty cache never blocks the first
            // load.
            result = currentCampaign.isCached();
        } else {
            result = true;
        }
        return result;
    }

    final CampaignResponse.Campaign getCurrent() {
        if (currentCampaign == null && CollectionUtils.isNotEmpty(localCache)) {
            // SparseArray keeps its keys sorted, so index 0 is the smallest id rather than the
            // first one added: with ids 42 then 7 added, 7 becomes current.
            currentCampaign = localCache.valueAt(0);
        }
        return currentCampaign;
    }

    final void removeCurrent() {
        // With an empty local cache nothing is removed.
        if (CollectionUtils.isNotEmpty(localCache)) {
            localCache.remove(getCurrent().getId());
            currentCampaign = null;
        }
    }

    public List<String> getCampaignIds() {
        List<String> strList = new ArrayList<>();
        for (int i = 0; i < localCache.size(); i++) {
            CampaignResponse.Campaign campaign = localCache.valueAt(i);
            // Null campaigns and empty campaign ids are skipped, so the list can be shorter than
            // the cache.
            if (campaign != null && !TextUtils.isEmpty(campaign.campaignId)) {
                strList.add(campaign.campaignId);
            }
        }
        return strList;
    }

    boolean isInGlobalCache(CampaignResponse.Campaign campaign) {
        return campaign != null && globalCache.containsKey(campaign.getId());
    }

    static void setEnabled(boolean enabled) {
        CampaignCache.enabled = enabled;
    }

    boolean isInLocalCache(CampaignResponse.Campaign campaign) {
        return campaign != null && localCache.get(campaign.getId()) != null;
    }

    final void addToLocalCache(CampaignResponse.Campaign campaign) {
        if (!isInLocalCache(campaign)) {
            localCache.put(campaign.getId(), campaign);
            Logger.warnTagged("CAMPAIGNS", "added Entry to local cache: " + campaign.getId());
        }
    }

    final void addToGlobalCache(CampaignResponse.Campaign campaign) {
        if (!isInGlobalCache(campaign)) {
            globalCache.put(campaign.getId(), campaign);
            Logger.warnTagged("CAMPAIGNS", "added Entry to global cache: " + campaign.getId());
        }
    }
}
