/*
 * Manages one campaign ad per placement id. getInstance keeps a shared map of instances, and
 * loadCampaigns checks its arguments before handing the load to LoadAdRunnable. isCampaignUsable
 * decides whether a fetched campaign enters this instance's cache, downloading its assets when no
 * cache holds it. The cache's current campaign drives hasNetwork, every getter and show, which
 * starts CampaignVideoActivity or CampaignPlayableActivity. Loading and showing interlock:
 * loadCampaigns refuses while the current campaign is not marked cached, and setClicked is one
 * place that sets that mark.
 */
package ly.persona.sdk;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ly.persona.sdk.data.AdException;
import ly.persona.sdk.data.BoolCallback;
import ly.persona.sdk.data.Impression;
import ly.persona.sdk.impression.AdListener;
import ly.persona.sdk.util.CallbackBase;
import ly.persona.sdk.util.FileUtils;

public class CampaignAd extends AdBase<CampaignAd, AdListener> {
    /**
     * Shared across threads and keyed by placement id, with a null id stored under the empty
     * string; nothing in this class removes entries, so each placement keeps one instance for the
     * life of the process.
     */
    private static final Map<String, CampaignAd> adsByPlacement = new ConcurrentHashMap<>();
    /**
     * Per-instance cache whose current campaign backs hasNetwork, the getters and show; its global
     * part is static and shared by every instance.
     */
    protected final CampaignCache cache = new CampaignCache();

    protected CampaignAd() {
    }

    void requestCampaigns(int numOfCampaigns) {
        new CampaignCacheTask(this, numOfCampaigns).execute(3);
    }

    private Class getActivityClass() {
        // Chosen from the current campaign: a rewarded video opens the video activity, and
        // anything else, including no current campaign, opens the playable one.
        return isVideoCampaign() ? CampaignVideoActivity.class : CampaignPlayableActivity.class;
    }

    protected boolean isCampaignValid(CampaignResponse.Campaign campaign) {
        // Downloads the campaign's video through DownloadManager and returns whether that worked;
        // isCampaignUsable uses it for type "rewardedVideo".
        return DownloadManager.downloadVideo(campaign);
    }

    @Override // ly.persona.sdk.AdBase
    public boolean hasNetwork() {
        // Does not test connectivity: true once the SDK is initialized, a current campaign exists
        // and the placement id is non-empty; show checks the network separately through
        // RestClient.
        return AdSdk.isInitialized()
                && cache.getCurrent() != null
                && !TextUtils.isEmpty(getPlacementId());
    }

    @Override
    protected void onDismiss() {
        // Rewards only when the current campaign is both rewarded and client-rewarded; otherwise
        // the dismissal is silent.
        if (cache.getCurrent() == null || !cache.getCurrent().isRewarded() || !cache.getCurrent().isClientReward()) {
            return;
        }
        Impression impression = cache.getCurrent().toParams();
        logMessage("User rewarded: " + impression.toString());
        AdListener listener = getListener();
        if (listener != null) {
            listener.onRewarded(impression);
        }
    }

    @Override // ly.persona.sdk.AdBase
    void onImpressionConfirmed() {
        // After each confirmed impression one replacement campaign is requested, unless caching
        // was turned off through CampaignCache.setEnabled(false).
        if (CampaignCache.isEnabled()) {
            loadCampaigns(1);
        }
    }

    String getPackageName() {
        return hasNetwork() ? cache.getCurrent().getAndroidPackageId() : null;
    }

    /**
     * Unlike the other getters this one skips hasNetwork, so it still answers when the SDK is not
     * initialized or the placement id is empty.
     */
    String getImpressionId() {
        return cache.getCurrent() != null ? cache.getCurrent().impressionId : null;
    }

    String getTrackingUrl() {
        return hasNetwork() ? cache.getCurrent().getPreparedTrackingUrl() : null;
    }

    Uri getVideoUri() {
        String campaignId = cache.getCurrent() != null ? cache.getCurrent().getCampaignId() : null;
        // With no current campaign or an empty campaign id the result is null rather than a URI
        // built from nothing.
        return hasNetwork() && !TextUtils.isEmpty(campaignId) ? FileUtils.toUri(campaignId) : null;
    }

    boolean isNotRewarded() {
        return !isRewarded();
    }

    boolean isRewarded() {
        return cache.getCurrent() != null && cache.getCurrent().isRewarded();
    }

    boolean isVideoCampaign() {
        return cache.getCurrent() != null && cache.getCurrent().isRewardedVideo();
    }

    public void loadAds() {
        loadCampaigns(1);
    }

    protected void clearCache() {
        cache.removeCurrent();
    }

    public void show() {
        // The checks run in a fixed order and stop at the first failure, so each call reports
        // exactly one error: no network (3), empty placement (1), already shown (5), hasNetwork
        // false (4), then still loading (5).
        if (!RestClient.isNetworkAvailable(AdSdk.getContext())) {
            handleError(AdException.create(3, "No network"));
            return;
        }
        if (TextUtils.isEmpty(getPlacementId())) {
            handleError(AdException.create(1, "placementId should not be empty."));
            return;
        }
        if (isShown()) {
            handleError(AdException.create(5, "Advertise already has been showed"));
            return;
        }
        if (!hasNetwork()) {
            handleError(AdException.create(4, "No ads available now"));
            return;
        }
        if (isLoading()) {
            handleError(AdException.create(5, "This ad is loading now, please wait some while"));
            return;
        }

        Intent intent = new Intent(AdSdk.getContext(), getActivityClass());
        // NEW_TASK lets startActivity launch from AdSdk.getContext(), which need not be an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only the placement id travels in the intent; getInstance with that id returns this same
        // instance.
        intent.putExtra("CampaignAd", getPlacementId());
        String orientation = cache.getCurrent().orientation;
        // The orientation extra is added only when the campaign supplies a non-empty value.
        if (!TextUtils.isEmpty(orientation)) {
            intent.putExtra("ort", orientation);
        }
        logMessage("Starting Campaign activity");
        AdSdk.getContext().startActivity(intent);
    }

    public static CampaignAd getInstance(String placementId) {
        if (placementId == null) {
            placementId = "";
        }
        // Lock-free fast path; the second lookup inside the synchronized block keeps two threads
        // from both creating an instance for the same id.
        CampaignAd campaignAd = adsByPlacement.containsKey(placementId) ? adsByPlacement.get(placementId) : null;
        if (campaignAd == null) {
            synchronized (CampaignAd.class) {
                if (adsByPlacement.containsKey(placementId)) {
                    campaignAd = adsByPlacement.get(placementId);
                }
                if (campaignAd == null) {
                    campaignAd = new CampaignAd();
                    campaignAd.setPlacementId(placementId);
                    adsByPlacement.put(placementId, campaignAd);
                }
            }
        }
        return campaignAd;
    }

    @Override
    void setClicked(boolean clicked) {
        super.setClicked(clicked);
        CampaignResponse.Campaign current = cache.getCurrent();
        // Marking the clicked campaign cached makes cache.canShowCurrent() true, which lets
        // loadCampaigns fetch more; calling this with false does not clear the mark.
        if (clicked && current != null) {
            current.setCached(true);
        }
    }

    protected void loadCampaigns(int numOfCampaigns) {
        // Accepts 1 to 3: loadCampaigns(0) or loadCampaigns(4) fails with error 1 before any other
        // check.
        if (numOfCampaigns < 1 || numOfCampaigns > 3) {
            handleError(AdException.create(1, "numOfCampaigns should be: 0 < numOfCampaigns <= 3"));
            return;
        }
        if (!AdSdk.isInitialized()) {
            handleError(AdException.create(1, "You should initialize sdk first."));
            return;
        }
        if (TextUtils.isEmpty(getPlacementId())) {
            handleError(AdException.create(1, "placementId should not be empty."));
            return;
        }
        // A load in progress gives error 5, and a current campaign that canShowCurrent rejects
        // gives error 121; otherwise a LoadAdRunnable is handed to CallbackBase.execute.
        if (isLoading()) {
            handleError(AdException.create(5, "This ad is loading now, please wait some while"));
        } else if (!cache.canShowCurrent()) {
            handleError(AdException.create(121, "Please show an cached ad in order to load more"));
        } else {
            CallbackBase.execute(new LoadAdRunnable(this, numOfCampaigns));
        }
    }

    protected boolean checkCampaignPlayable(CampaignResponse.Campaign campaign) {
        return DownloadManager.downloadAd(campaign);
    }

    @Override // ly.persona.sdk.AdBase
    String getAdType() {
        // Returns content rather than a type: what readHtml gives for a rewarded video, otherwise
        // the playable's cached path; null when hasNetwork is false.
        String url = null;
        if (hasNetwork()) {
            CampaignResponse.Campaign current = cache.getCurrent();
            if (current.isRewardedVideo()) {
                url = current.readHtml();
            } else {
                url = current.getCachedPath();
            }
        }
        return url;
    }

    protected boolean isCampaignUsable(CampaignResponse.Campaign campaign) {
        // Cheap cache lookups run before any download. A local hit returns true at once, and a hit
        // in the global cache shared by all instances is copied into this local cache. Only a miss
        // in both leads to a download.
        boolean validCampaign = CampaignResponse.isValidCampaign(campaign);
        if (validCampaign) {
            boolean isInLocalCache = cache.isInLocalCache(campaign);
            if (isInLocalCache) {
                return isInLocalCache;
            }
            isInLocalCache = cache.isInGlobalCache(campaign);
            if (isInLocalCache) {
                cache.addToLocalCache(campaign);
                return isInLocalCache;
            }
            boolean checkCampaignPlayable;
            // Only "playable" and "rewardedVideo" can pass; any other type returns false without
            // downloading.
            switch (campaign.type) {
                case "playable":
                    checkCampaignPlayable = checkCampaignPlayable(campaign);
                    break;
                case "rewardedVideo":
                    checkCampaignPlayable = isCampaignValid(campaign);
                    break;
                default:
                    checkCampaignPlayable = false;
                    break;
            }
            if (!checkCampaignPlayable) {
                return checkCampaignPlayable;
            }
            // A campaign joins the caches only after its download succeeded; adding it globally
            // lets other instances hit it through isInGlobalCache.
            cache.addToGlobalCache(campaign);
            cache.addToLocalCache(campaign);
            return checkCampaignPlayable;
        }
        return false;
    }

    public void canView(BoolCallback callback) {
        // A null callback is ignored without error; otherwise CanViewCommand is run through
        // CallbackBase.execute and posts its answer to the main looper.
        if (callback != null) {
            CallbackBase.execute(new CanViewCommand(this, "CAN_VIEW", 0, "", callback));
        }
    }
}
