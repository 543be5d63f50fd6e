/*
 * Parses a JSON ad response body into a list of native ads, each built from nested app info,
 * privacy policy and media asset objects. parseNative drives this: it records the status code,
 * passes the whole object to parseJson, then converts each element of the result array with
 * NativeAd.fromJson. Parsing is lenient: missing keys become empty strings or zeros, and errors
 * are printed rather than thrown. CreativeTypeRequest adds an optional creative type to the shared
 * request parameters, and isValid decides whether a parsed ad can be used.
 */
package ly.persona.sdk;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ly.persona.sdk.data.AdItem;
import ly.persona.sdk.data.QueryParams;
import ly.persona.sdk.util.JsonUtils;

final class NativeAdResponse extends ApiResponse {

    /**
     * Holds only the ads for which NativeAd.fromJson returned non-null; no validity check is
     * applied here.
     */
    public final List<NativeAd> ads;

    public NativeAdResponse() {
        this.ads = new ArrayList<NativeAd>();
    }

    static boolean isInvalid(NativeAd r) {
        return !isValid(r);
    }

    // An ad is usable when it has app info with an ad id and an impression id.
    static boolean isValid(NativeAd r) {
        return r != null && r.info != null && !TextUtils.isEmpty(r.info.adId) && !TextUtils.isEmpty(r.impressionId);
    }

    /**
     * Returns null for a missing response, an empty body, or any exception while parsing; a body
     * with no result array yields a response with an empty ads list.
     */
    static NativeAdResponse parseNative(RequestExecutor.RestResponse response) {

        if (response == null || TextUtils.isEmpty(response.getBody()))
            return null;

        try {
            NativeAdResponse r = new NativeAdResponse();
            r.code = response.getStatusCode();
            JSONObject o = new JSONObject(response.getBody());
            r.parseJson(o);

            JSONArray a = o.optJSONArray("result");
            // The cast to JSONObject throws for a non-object element, and the catch then discards
            // the whole response, not just that element.
            for (int i = 0; a != null && i < a.length(); i++) {
                NativeAdResponse.NativeAd nativeAd = NativeAd.fromJson((JSONObject) a.get(i));
                if (nativeAd != null)
                    r.ads.add(nativeAd);
            }

            return r;
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    /**
     * Adds a creativeType key to the shared parameters only when the type matches image or video
     * in any letter case, sending it in lowercase, e.g. "VIDEO" becomes "video"; any other value
     * sends no key.
     */
    static class CreativeTypeRequest extends AdRequestParams {

        String creativeType;

        CreativeTypeRequest(String connectionType, String placementId, Integer numOfCampaigns, String creativeType, List<String> cachedCampaignIds) {
            super(connectionType, placementId, numOfCampaigns, cachedCampaignIds);
            this.creativeType = creativeType;
        }

        @Override
        QueryParams<String, Object> toParams() {
            QueryParams<String, Object> params = super.toParams();

            if (!TextUtils.isEmpty(creativeType)) {
                if (creativeType.equalsIgnoreCase("image"))
                    params.add("creativeType", "image");
                else if (creativeType.equalsIgnoreCase("video"))
                    params.add("creativeType", "video");
            }

            return params;
        }
    }

    /**
     * localPath is not filled by fromJson and stays null after parsing.
     */
    static final class PrivacyPolicy {
        String url, image, text, localPath;

        /**
         * Returns null only for a null object; optString turns missing keys into empty strings.
         */
        private static PrivacyPolicy fromJson(JSONObject o) {
            PrivacyPolicy result = null;
            if (o != null) {
                try {
                    result = new PrivacyPolicy();
                    result.url = o.optString("url");
                    result.image = o.optString("image");
                    result.text = o.optString("text");
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            return result;
        }
    }

    static final class AppInfo {
        /**
         * extra and resolvedUrl are not set by fromJson; reviews defaults to 0 through optLong
         * when absent.
         */
        String adId, appName, appId, landingPage, appDeveloper, appDescription, appIcon, extra, resolvedUrl;
        float rating;
        long reviews;
        List<String> categories;

        private static AppInfo fromJson(JSONObject o) {
            AppInfo result = null;
            if (o != null) {
                try {
                    result = new AppInfo();
                    result.adId = o.optString("adId");
                    result.appName = o.optString("appName");
                    result.appId = o.optString("appId");
                    result.landingPage = o.optString("landingPage");
                    // A missing or non-numeric rating becomes 0.
                    result.rating = BigDecimal.valueOf(o.optDouble("rating", 0)).floatValue();
                    result.reviews = o.optLong("reviews");
                    result.appDeveloper = o.optString("appDeveloper");
                    result.appDescription = o.optString("appDescription");
                    result.appIcon = o.optString("appIcon");
                    // categories comes from JsonUtils.toStringList applied to the categories
                    // array, which optJSONArray gives as null when the key is absent.
                    result.categories = JsonUtils.toStringList(o.optJSONArray("categories"));
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            return result;
        }
    }

    /**
     * resolvedUrl is not set by fromJson; getImageUrl and getVideoUrl read it, not url.
     */
    static class MediaAsset {
        String id, url, type, resolvedUrl;
        int width, height;

        private static MediaAsset fromJson(JSONObject o) {
            MediaAsset result = null;
            if (o != null) {
                try {
                    result = new MediaAsset();
                    result.id = o.optString("id");
                    result.url = o.optString("url");
                    result.width = o.optInt("width");
                    result.height = o.optInt("height");
                    result.type = o.optString("type");
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            return result;
        }
    }

    static final class NativeAd implements AdItem {
        String impressionId, trackingUrl, cta, placementId, creativeType;
        boolean loaded;
        AppInfo info;
        PrivacyPolicy privacyPolicy;
        MediaAsset imageAsset, videoAsset;

        /**
         * If reading stops partway, the catch keeps the ad with the fields read so far rather than
         * returning null.
         */
        private static NativeAd fromJson(JSONObject o) {
            NativeAd result = null;
            if (o != null) {
                try {
                    result = new NativeAd();
                    result.impressionId = o.optString("impressionId");
                    result.trackingUrl = o.optString("trackingUrl");
                    result.cta = o.optString("cta");
                    result.info = AppInfo.fromJson(o.optJSONObject("info"));
                    result.privacyPolicy = PrivacyPolicy.fromJson(o.optJSONObject("privacyPolicy"));

                    // When several assets share a type, the last one wins; assets of any other
                    // type are ignored.
                    JSONArray array = o.optJSONArray("assets");
                    if (array != null && array.length() != 0) {
                        for (int i = 0; i < array.length(); i++) {
                            MediaAsset asset = MediaAsset.fromJson(array.getJSONObject(i));
                            if (asset.type.equalsIgnoreCase("image"))
                                result.imageAsset = asset;
                            else if (asset.type.equalsIgnoreCase("video"))
                                result.videoAsset = asset;
                        }
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            return result;
        }

        /**
         * Returns the resolved URL, not the raw asset URL, so it is null until resolvedUrl is
         * assigned.
         */
        public String getImageUrl() {
            return imageAsset != null ? imageAsset.resolvedUrl : null;
        }

        public String getVideoUrl() {
            return videoAsset != null ? videoAsset.resolvedUrl : null;
        }

        /**
         * Requires info to be non-null, which isValid checks.
         */
        String getAdId() {
            return info.adId;
        }

        // Derives the creative type from which media URLs have been resolved.
        void updateCreativeType() {
            String imageUrl = getImageUrl();
            String videoUrl = getVideoUrl();

            // With both URLs set the type is "all"; with neither set, creativeType keeps its
            // previous value.
            if (!TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(videoUrl))
                this.creativeType = "all";
            else if (TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(videoUrl))
                this.creativeType = "video";
            else if (!TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(videoUrl))
                this.creativeType = "image";
        }
    }
}
