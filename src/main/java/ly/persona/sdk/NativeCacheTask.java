/*
 * Fetches native ads for the owning loader once, stores them on it and, on the owner's first load,
 * starts a download for each ad. onStart marks the owner as loading and clears its campaign data.
 * onStep fetches only while no response is stored, and once a response with ads arrives it hands
 * that response to the owner and sets cancelled, so hasNext turns false. onFinish clears loading
 * and records caching from that flag.
 */
package ly.persona.sdk;

import java.util.ArrayList;

import ly.persona.sdk.util.CollectionUtils;

class NativeCacheTask extends LoopTask<NativeAdResponse> {

    final AdLoader owner;
    final int count;

    NativeCacheTask(final AdLoader owner, final int count) {
        this.owner = owner;
        this.count = count;
    }

    @Override
    void onStart() {
        owner.setLoading(true);
        this.cancelled = false;
        this.owner.campaignData = null;
    }

    @Override
    boolean hasNext() {
        return !cancelled;
    }

    @Override
    void onStep() {
        NativeAdResponse response = getValue();
        if (response == null) {
            // The empty list is passed as the cached campaign ids; owner.adType is passed in the
            // creative type slot.
            response = CampaignManager.getInstance().restClient.getNative(owner.getPlacementId(), count, owner.adType, new ArrayList<String>());
            if (response == null)
                return;
            setValue(response);
        }

        if (!CollectionUtils.isNotEmpty(response.ads))
            return;

        owner.campaignData = response;
        owner.logMessage("Got Native entity");

        for (NativeAdResponse.NativeAd ad : response.ads) {
            if (owner.firstLoad) {
                owner.logMessage("Try to cache native ad");
                DownloadManager.downloadAd(ad);
            }
            // Each ad is tagged with the owner's placement id whether or not it was downloaded.
            ad.placementId = owner.getPlacementId();
        }

        // Setting cancelled ends the loop through hasNext and also marks success for onFinish.
        cancelled = true;
    }

    @Override
    void onFinish() {
        owner.setLoading(false);
        // The caching flag mirrors cancelled, which onStep sets only after storing a response with
        // ads.
        owner.setCaching(cancelled);
        String logMessage = owner.isCached() ? "Native caching is finished" : "Native caching failed";
        owner.logMessage(logMessage);
    }
}
