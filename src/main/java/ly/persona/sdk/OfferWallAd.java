/*
 * An offer wall ad, kept as one instance per placement id in a concurrent map. getInstance looks
 * up or creates the instance for an id. show runs four checks in order (network, placement id,
 * shown flag, hasNetwork), reports the first failure through handleError with codes 3, 1, 5 and 4,
 * and otherwise starts OfferWallActivity with the placement id. getAdType returns the full wall
 * URL with the parameters from buildOfferWallParams.
 */
package ly.persona.sdk;

import android.content.Intent;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ly.persona.sdk.data.AdException;
import ly.persona.sdk.data.QueryParams;
import ly.persona.sdk.impression.AdListener;
import ly.persona.sdk.util.CollectionUtils;
import ly.persona.sdk.util.DeviceInfo;

/**
 * Offer wall ad class
 *
 */
public final class OfferWallAd extends BaseAd<OfferWallAd, AdListener> {

    private static final Map<String, OfferWallAd> instances = new ConcurrentHashMap<String, OfferWallAd>();

    protected OfferWallAd() {
    }

    @Override
    final String getAdType() {
        AdUrl url = new AdUrl(ServerEnvironment.PERSONA, "/androidwidget/");
        url.setUrlParams(buildOfferWallParams());

        String result = url.getFullUrl();
        Logger.warnTagged("OfferWallAd", result);

        return result;
    }

    @Override
    public boolean hasNetwork() {
        // An offer wall without a placement id counts as having no network, so show would report
        // code 4 if the earlier empty-id check were not there.
        return super.hasNetwork() && !TextUtils.isEmpty(getPlacementId());
    }

    /**
     * If gathering a value fails, the error is printed and the parameters added so far are still
     * returned.
     */
    protected QueryParams<String, Object> buildOfferWallParams() {
        QueryParams<String, Object> queryParams = new QueryParams<String, Object>();

        try {
            AppInfo appInfo = AdSdk.appInfo;
            queryParams.add("appid", getPlacementId());
            queryParams.add("userid", appInfo.getUserId());
            queryParams.add("google_aid", appInfo.getAdvertisingId());
            queryParams.add("locale", DeviceInfo.getCountryCode(AdSdk.getContext()));

            Map<String, String> params = getParams();
            if (CollectionUtils.isNotEmpty(params) && params.containsKey("pub_click_id")) {
                String clickId = params.get("pub_click_id");
                // A click id longer than 32 characters is dropped, not shortened: a 33-character
                // id sends no pub_click_id.
                if (!TextUtils.isEmpty(clickId) && clickId.length() <= 32) {
                    queryParams.add("pub_click_id", clickId);
                }
            }
        }
        catch (Throwable e) {
            e.printStackTrace();
        }

        return queryParams;
    }

    public void show() {
        if (!RestClient.isNetworkAvailable(AdSdk.getContext())) {
            handleError(AdException.create(3, "No network"));
            return;
        }

        if (TextUtils.isEmpty(getPlacementId())) {
            handleError(AdException.create(1, "appId should not be empty."));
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

        Intent intent = new Intent(AdSdk.getContext(), OfferWallActivity.class);
        // NEW_TASK is needed to start an activity from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The activity receives only the placement id, under the extra key OfferWallAd.
        intent.putExtra("OfferWallAd", getPlacementId());

        logMessage("Starting offers activity");
        AdSdk.getContext().startActivity(intent);
    }

    public static OfferWallAd getInstance(String placementId) {
        // A null placement id shares the entry of an empty one.
        if (placementId == null) {
            placementId = "";
        }

        OfferWallAd instance = null;
        if (instances.containsKey(placementId)) {
            instance = instances.get(placementId);
        }

        if (instance == null) {
            // The lookup is checked again under the class lock so two threads asking for a new id
            // get the same instance; ids that already exist skip the lock.
            synchronized (OfferWallAd.class) {
                if (instances.containsKey(placementId)) {
                    instance = instances.get(placementId);
                }

                if (instance == null) {
                    instance = new OfferWallAd();
                    instance.setPlacementId(placementId);

                    instances.put(placementId, instance);
                }
            }
        }

        return instance;
    }
}
