/*
 * Builds JSON error reports as strings, one from a throwable and a message and one from a failed
 * backend response and its request. Both begin with the same app and device fields from
 * addDeviceInfo, then add exception, log and description keys.
 */
package ly.persona.sdk;

import android.os.Build;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class ErrorReporter {

    static String buildErrorJson(Throwable t, String error) {
        JSONObject o = new JSONObject();
        try {
            addDeviceInfo(o);
            if (t != null)
                o.put("exception", t.toString());
            if (t != null)
                o.put("log", Log.getStackTraceString(t));
            o.put("description", error);
        } catch (Throwable ex) {
            // Any failure, including one inside addDeviceInfo, is only printed, and the partly
            // filled object is still returned, so the caller gets a JSON string even then.
            ex.printStackTrace();
        }

        return o.toString();
    }

    static String buildBackendErrorJson(ApiResponse response, HttpRequest request) {
        JSONObject o = new JSONObject();
        try {
            addDeviceInfo(o);
            if (response != null)
                o.put("exception", response.toString());
            if (request != null)
                o.put("log", request.toString());
            o.put("description", "Error on backend side");
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        return o.toString();
    }

    /**
     * AdSdk.appInfo is read without a null check, so it must be set before any report is built;
     * osSdk goes out as a string, e.g. 30 becomes "30".
     */
    static void addDeviceInfo(JSONObject o) throws JSONException {
        AppInfo info = AdSdk.appInfo;

        o.put("appId", info.getAppId());
        o.put("userId", info.getUserId());
        o.put("googleAdId", info.getAdvertisingId());
        o.put("package", info.getPackageName());
        o.put("osVersion", Build.VERSION.RELEASE);
        o.put("osSdk", "" + Build.VERSION.SDK_INT);
        o.put("sdkVersion", "1.0.678");
        o.put("model", Build.MODEL);
        o.put("manufacturer", Build.MANUFACTURER);
        o.put("sWidth", info.getScreenWidth());
        o.put("sHeight", info.getScreenHeight());
    }
}
