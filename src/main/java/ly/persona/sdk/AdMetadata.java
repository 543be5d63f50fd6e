package ly.persona.sdk;

import android.text.TextUtils;

import org.json.JSONObject;

import ly.persona.sdk.data.QueryParams;

/**
 * Entity to deserialize campaign response
 */
class AdMetadata extends ApiResponse
{
    /**
     * The Video type.
     */
    public String videoType;
    /**
     * The Campaign id.
     */
    public String campaignId;

    /**
     * Parses the app wall answer: its page HTML under videoType and its impression id under
     * campaignId.
     *
     * @param response the source response
     * @return the result parsed object or null
     */
    static AdMetadata parse (RequestExecutor.RestResponse response)
    {
        // Null for a null response, an empty body, or a body that is not JSON.
        if (response == null || TextUtils.isEmpty(response.getBody()))
        {
            return null;
        }

        try
        {
            JSONObject json = new JSONObject(response.getBody());
            AdMetadata result = new AdMetadata();
            result.code = response.getStatusCode();
            result.parseJson(json);
            result.videoType = json.optString("videoType");
            result.campaignId = json.optString("campaignId");
            return result;
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Placement campaign tracking data helps to deserialize tracking json
     */
    static class TrackingData
    {
        /**
         * Campaign id
         */
        public String campaignId;

        /**
         * Tracking url
         */
        public String trackingUrl;

        /**
         * Parses campaign api JSON response
         *
         * @param response the source string
         * @return the result parsed object or null
         */
        public static TrackingData parse (String response)
        {
            // Null for null or empty input or invalid JSON. Missing keys become empty strings
            // through optString, so check the result with isValid.
            TrackingData result = null;

            if (!TextUtils.isEmpty(response))
            {
                try
                {
                    JSONObject json = new JSONObject(response);

                    result = new TrackingData();
                    result.campaignId = json.optString("campaignId");
                    result.trackingUrl = json.optString("trackingUrl");
                }
                catch (Throwable e)
                {
                    //need to handle parsing errors as well
                    e.printStackTrace();
                    // The partly filled object is dropped, so callers get either a full parse or
                    // null.
                    result = null;
                }
            }

            return result;
        }

        /**
         * Builds query params with the campaign id.
         *
         * @param campaignId the campaign id
         * @return the query params
         */
        public static QueryParams<String, Object> toParams (String campaignId)
        {
            // A single entry keyed campaignId, added as given, even when null.
            QueryParams<String, Object> result = new QueryParams<>();

            result.add("campaignId", campaignId);

            return result;
        }

        /**
         * Basic validation method
         *
         * @param object the object
         * @return the boolean
         */
        public static boolean isValid (TrackingData object)
        {
            // Both fields must be non-empty; parse alone does not guarantee this.
            return object != null && !TextUtils.isEmpty(object.campaignId) && !TextUtils.isEmpty(object.trackingUrl);
        }
    }
}
