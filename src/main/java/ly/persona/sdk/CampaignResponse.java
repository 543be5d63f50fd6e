package ly.persona.sdk;

import android.text.TextUtils;
import android.util.SparseArray;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import ly.persona.sdk.data.Impression;
import ly.persona.sdk.util.CollectionUtils;
import ly.persona.sdk.util.FileUtils;
import ly.persona.sdk.util.JsonUtils;

/**
 * Entity to deserialize campaign response
 */
final class CampaignResponse extends ApiResponse
{
    /**
     * The Campaigns.
     */
    public SparseArray<Campaign> campaigns;
    /**
     * The Num of campaigns.
     */
    public int numOfCampaigns;

    /**
     * Checking campaign on valid.
     *
     * @param campaign the campaign object
     * @return the boolean value of the campaign state
     */
    public static boolean isValidCampaign(Campaign campaign)
    {
        // Type, impression id and hash must be non-empty. Parsing never checks these, and
        // optString yields empty strings for missing keys.
        return campaign != null && !TextUtils.isEmpty(campaign.type) && !TextUtils.isEmpty(campaign.impressionId) && !TextUtils.isEmpty(campaign.hash);
    }

    /**
     * Parses campaign api JSON response.
     *
     * @param response the source response
     * @return the result parsed object or null
     */
    static CampaignResponse parseCampaigns(RequestExecutor.RestResponse response)
    {
        // Null for a null response, an empty body, or any parse error; a partial result is
        // discarded.
        CampaignResponse result = null;

        if (response != null && !TextUtils.isEmpty(response.getBody()))
        {
            try
            {
                JSONObject json = new JSONObject(response.getBody());

                result = new CampaignResponse();

                // The HTTP status code is stored alongside the parsed body fields.
                result.code = response.getStatusCode();
                result.parseJson(json);
                result.numOfCampaigns = json.optInt("numOfCampaigns");

                // campaigns stays null when there is no data key, and is empty when the array is
                // empty.
                if (json.has("data"))
                {
                    JSONArray jsons = json.getJSONArray("data");

                    result.campaigns = new SparseArray<>();

                    for (int i = 0; i < jsons.length(); i++)
                    {
                        // A non-object element throws ClassCastException, and the whole response
                        // becomes null.
                        Campaign object = Campaign.parse((JSONObject)jsons.get(i));

                        if (object != null)
                        {
                            // Keyed by hash.hashCode(). A later campaign with the same key
                            // replaces the earlier one, and append falls back to a sorted insert
                            // when a key is not larger than all existing keys.
                            result.campaigns.append(object.getId(), object);
                        }
                    }
                }
            }
            catch (Throwable e)
            {
                e.printStackTrace();
                result = null;
            }
        }

        return result;
    }

    /**
     * One end URL with the asset list paired to it by position.
     */
    static class EndUrl
    {
        /**
         * The Url.
         */
        public String url;
        /**
         * The End assets.
         */
        public List<String> endAssets;

        public EndUrl(String ascUrl)
        {
            // url stays null when given null.
            if (ascUrl != null)
            {
                url = ascUrl;
            }
        }

        /**
         * Returns null only for a null source; otherwise a list, possibly empty.
         */
        private static List<EndUrl> parseList(JSONObject source)
        {
            List<EndUrl> result = null;

            if (source != null)
            {
                try
                {
                    result = new ArrayList<>();

                    if (source.has("endUrl") && !source.isNull("endUrl"))
                    {
                        JSONArray array = source.getJSONArray("endUrl");

                        List<String> tmp = JsonUtils.toStringList(array);

                        if (CollectionUtils.isNotEmpty(tmp))
                        {
                            for (String item: tmp)
                            {
                                // Empty URLs are skipped before pairing, so endAssets index i goes
                                // to the i-th kept URL, not the i-th JSON entry.
                                if (!TextUtils.isEmpty(item))
                                {
                                    result.add(new EndUrl(item));
                                }
                            }
                        }
                    }

                    if (source.has("endAssets") && !source.isNull("endAssets"))
                    {
                        JSONArray array = source.getJSONArray("endAssets");

                        for (int i = 0; i < result.size(); i++)
                        {
                            // Fewer asset arrays than URLs throws here. The catch then returns the
                            // list with the earlier entries filled.
                            result.get(i).endAssets = JsonUtils.toStringList(array.getJSONArray(i));
                        }
                    }
                }
                catch (Throwable error)
                {
                    error.printStackTrace();
                }
            }

            return result;
        }
    }

    /**
     * The type Campaign.
     */
    static class Campaign
    {
        /**
         * The impression id.
         */
        public String impressionId;
        /**
         * The campaign id.
         */
        public String campaignId;
        /**
         * The video urls.
         */
        public String videoUrl;
        /**
         * The zipped urls.
         */
        public String zippedUrl;
        /**
         * The preparedTrackingUrl.
         */
        public String preparedTrackingUrl;
        /**
         * The adUnitType.
         */
        public String adUnitType;
        /**
         * The tracking url.
         */
        @Deprecated
        public String trackingUrl;
        /**
         * The base url.
         */
        public String baseUrl;
        /**
         * The Hash.
         */
        public String hash;
        /**
         * The MD 5.
         */
        public String md5;
        /**
         * The Type.
         */
        public String type;
        /**
         * The Android package id.
         */
        public String androidPackageId;
        /**
         * The Tag.
         */
        public String tag;
        /**
         * The Orientation.
         */
        public String orientation;
        /**
         * The reward method.
         */
        public String rewardMethod;
        /**
         * The playable assets urls.
         */
        public List<String> playableAssetsUrls;
        /**
         * The reward amount.
         */
        public int rewardAmount;
        /**
         * The Custom image.
         */
        public String customImage;
        /**
         * Lazily computed flag whether the campaign type is rewarded video
         */
        private Boolean rewardedVideo;
        /**
         * Null when parsing the source failed.
         */
        public List<EndUrl> endUrls;
        /**
         * The is used to determine whether video was cached or not
         */
        public boolean isCached()
        {
            return cached;
        }

        public void setCached(boolean mCached)
        {
            this.cached = mCached;
        }

        /**
         * False after parsing; set through setCached.
         */
        private boolean cached;

        /**
         * Parses json campaign object.
         *
         * @param source the source json
         * @return the campaign
         */
        private static Campaign parse(JSONObject source)
        {
            // Null only for a null source. On a parse error the partly filled campaign is still
            // returned.
            Campaign result = null;

            if (source != null)
            {
                try
                {
                    result = new Campaign();
                    result.impressionId = source.optString("impressionId");
                    result.campaignId = source.optString("campaignId");
                    result.hash = source.optString("hash");
                    result.videoUrl = source.optString("videoUrl");
                    result.zippedUrl = source.optString("zippedUrl");
                    result.trackingUrl = source.optString("trackingUrl");
                    result.preparedTrackingUrl = source.optString("preparedTrackingUrl");
                    result.md5 = source.optString("md5");
                    result.type = source.optString("type");
                    result.tag = source.optString("tag");
                    result.androidPackageId = source.optString("androidPackageId");
                    result.adUnitType = source.optString("adUnitType");
                    // Missing reward amount parses as 0.
                    result.rewardAmount = source.optInt("rewardAmount");
                    result.rewardMethod = source.optString("rewardMethod");
                    result.baseUrl = source.optString("baseUrl");
                    result.customImage = source.optString("customImage");
                    result.orientation = source.optString("orientation");

                    if (source.has("playableAssetsUrls") && !source.isNull("playableAssetsUrls"))
                    {
                        JSONArray array = source.getJSONArray("playableAssetsUrls");
                        result.playableAssetsUrls = JsonUtils.toStringList(array);
                    }

                    result.endUrls = EndUrl.parseList(source);
                }
                catch (Throwable error)
                {
                    error.printStackTrace();
                }
            }

            return result;
        }

        /**
         * Method to grab the campaign hash
         *
         * @return the hash value or null
         */
        String getHash()
        {
            return hash;
        }

        String getCampaignId()
        {
            return campaignId;
        }

        String getCachedPath()
        {
            // Recomputed from the hash under the video directory on each call, and also stored in
            // localPath.
            return localPath = FileUtils.toPath(new File(FileUtils.getVideoDir(), getHash()));
        }

        String readHtml()
        {
            // Null when reading or substitution fails.
            String html = null;

            try
            {
                html = FileUtils.readString(FileUtils.openInput(new File(FileUtils.getHtmlDir(), getHash())));
                // The file is named by the hash in the html directory, and every {{impressionId}}
                // placeholder is replaced.
                html = injectImpressionId(html, impressionId);
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }

            return html;
        }

        /**
         * Checks campaign type
         *
         * @return true if campaign is rewarded type, otherwise - false
         */
        final boolean isRewarded()
        {
            // Computed once and cached; later changes to adUnitType are not seen.
            if (rewarded == null)
            {
                rewarded = false;

                if (!TextUtils.isEmpty(adUnitType))
                {
                    // Case-insensitive: "REWARDED_VIDEO" also matches.
                    rewarded = adUnitType.equalsIgnoreCase("rewarded_video");
                }
            }

            return rewarded;
        }

        /**
         * Checks if campaign type is client reward
         *
         * @return true if client, otherwise, false
         */
        public final boolean isClientReward()
        {
            // Case-insensitive match on "client"; an empty method is false.
            return !TextUtils.isEmpty(rewardMethod) && rewardMethod.equalsIgnoreCase("client");
        }

        /**
         * The last computed path of the cached video
         */
        private String localPath;
        /**
         * Lazily computed flag whether the ad unit type is rewarded video
         */
        private Boolean rewarded;

        /**
         * Checks campaign type
         *
         * @return true if campaign is rewarded video, otherwise - false
         */
        final boolean isRewardedVideo()
        {
            // Computed once and cached; later changes to type are not seen.
            if (rewardedVideo == null)
            {
                rewardedVideo = false;

                if (!TextUtils.isEmpty(type))
                {
                    rewardedVideo = type.equalsIgnoreCase("rewardedVideo");
                }
            }

            return rewardedVideo;
        }

        final Impression toParams()
        {
            // The argument order must match the Impression constructor.
            return new Impression(impressionId, type, rewardMethod, adUnitType, rewardAmount);
        }

        /**
         * Gets the prepared tracking url.
         *
         * @return the prepared tracking url
         */
        public String getPreparedTrackingUrl()
        {
            return preparedTrackingUrl;
        }

        /**
         * Get android package id string.
         *
         * @return the android package id
         */
        public String getAndroidPackageId()
        {
            return androidPackageId;
        }

        public int getId()
        {
            // hash must be non-null; parse leaves it an empty string at worst. Different hashes
            // can collide: "Aa" and "BB" both give 2112.
            return hash.hashCode();
        }

        private String injectImpressionId(String html, String impressionId)
        {
            // The braces are quoted for the regex. impressionId is a replacement string, so any $
            // or \ in it is interpreted rather than copied.
            return html.replaceAll(Pattern.quote("{{impressionId}}"), impressionId);
        }
    }

}
