package ly.persona.sdk;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ly.persona.sdk.impression.AdListener;

/**
 * Keeps one instance per placement id in a static map. Entries are never removed, so an instance
 * lives as long as the class does.
 */
public class PopupOffer extends AdBase<PopupOffer, AdListener> {

    private static final Map<String, PopupOffer> instances = new ConcurrentHashMap<>();

    protected PopupOffer() {

    }

    private AdResponse settings;

    public static PopupOffer getInstance(String placementId) {
        // A null id and an empty id map to the same key and share one instance.
        if (placementId == null) placementId = "";
        PopupOffer instance = instances.containsKey(placementId) ? instances.get(placementId) : null;

        if (instance == null) {
            synchronized (PopupOffer.class) {
                // Checked again under the class lock, so two callers asking for the same new id do
                // not both create and store an instance.
                instance = instances.containsKey(placementId) ? instances.get(placementId) : null;

                if (instance == null) {
                    instance = new PopupOffer();
                    instance.setPlacementId(placementId);
                    instances.put(placementId, instance);
                }
            }
        }

        return instance;
    }

    /**
     * The url of the offer page, from the first ad of the settings.
     */
    @Override
    String getAdType() {
        if (AdResponse.hasAds(settings)) {
            return settings.ads.load();
        }
        return null;
    }

    /**
     * Returns false unless the SDK is ready, a load cached the offer, the offer is not shown,
     * settings hold an ad with a page url and the placement id is non-empty. The id stored for a
     * null request is empty, so that case always fails.
     */
    @Override
    public boolean hasNetwork() {
        if (AdSdk.isInitialized()
                && isCached()
                && !isShown()
                && AdResponse.hasAds(settings)
                && !TextUtils.isEmpty(getPlacementId())) {
            return settings.ads.load() != null;
        }
        return false;
    }

    /**
     * Loads the popup offer of this placement; the listener hears onLoaded or an error.
     */
    public void load() {
        requestContent();
    }

    @Override
    boolean fetchContent() {
        settings = CampaignManager.getInstance().restClient.getPopup(getPlacementId());
        return AdResponse.hasAds(settings);
    }

    /**
     * Shows the loaded offer in PopupOfferActivity.
     */
    public void show() {
        showActivity(PopupOfferActivity.class, "PopupOfferAd");
    }

    @Override
    protected void onDismiss() {

    }

    /**
     * Returns the impression id, which settings carry as placementId, or null when settings are
     * absent. Unlike getTrackingUrl, it does not check hasAds.
     */
    String getImpressionId() {
        return settings != null ? settings.placementId : null;
    }

    /**
     * Returns requestId only when settings hold ads, otherwise null. PopupOfferActivity.click
     * passes this value to loadUrl.
     */
    String getTrackingUrl() {
        return AdResponse.hasAds(settings) ? settings.requestId : null;
    }
}
