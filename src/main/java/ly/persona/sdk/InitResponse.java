/*
 * Builds the init request body from device details, and turns the init answer into a token, a test
 * flag and a placement list. parseInit is the only place these fields get filled, and it returns
 * null rather than throwing.
 */
package ly.persona.sdk;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to POST /init: the token for later calls, test mode, and the app's placements.
 */
final class InitResponse extends ApiResponse {
    String token;
    boolean isTest;
    List<Placement> placements;

    /**
     * The app id and the device details, as in error reports.
     */
    static String buildRequestBody() {
        // Errors from addDeviceInfo are printed and swallowed, so the body holds whatever was
        // added before the failure, down to an empty object.
        JSONObject body = new JSONObject();
        try {
            ErrorReporter.addDeviceInfo(body);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return body.toString();
    }

    /**
     * Null for a missing or empty body or one that is not JSON. Placements without id or type are
     * skipped.
     */
    static InitResponse parseInit(RequestExecutor.RestResponse response) {
        if (response == null || TextUtils.isEmpty(response.getBody())) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(response.getBody());
            InitResponse result = new InitResponse();
            // The status code is kept but not checked, so an error status with a JSON body still
            // yields a result.
            result.code = response.getStatusCode();
            result.parseJson(json);
            // optString and optBoolean give "" and false for missing keys.
            result.token = json.optString("token");
            result.isTest = json.optBoolean("isTest");
            // The list is never null on success; with no placements array it stays empty.
            result.placements = new ArrayList<>();
            JSONArray array = json.optJSONArray("placements");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // Example: [{"id":"p1","type":"app_wall"},{"id":"p2"}] keeps only p1, since p2 has
                // no type.
                if (item != null && !TextUtils.isEmpty(item.optString("id")) && !TextUtils.isEmpty(item.optString("type"))) {
                    result.placements.add(new Placement(item.optString("id"), item.optString("type")));
                }
            }
            return result;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A placement of the app and its ad type: rewarded_video, video_interstitial, app_wall or
     * native_ad.
     */
    static final class Placement {
        final String id;
        final String type;

        Placement(String id, String type) {
            this.id = id;
            this.type = type;
        }
    }
}
