/*
 * Turns a REST response into a small record of status, error and code. parse reads only a
 * non-empty body. Responses that RestResponse.isError flags go through fromResponse, which keeps
 * the raw body as the error text. Any other body is read as JSON for status and error, and the
 * HTTP status code is added afterwards. isError counts any code of 201 or more as an error, and
 * toString writes the three fields back out as JSON.
 */
package ly.persona.sdk;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ApiResponse {
    public String status;
    public String error;
    public int code;

    public ApiResponse(String status, String error, int code) {
        this.status = status;
        this.error = error;
        this.code = code;
    }

    public ApiResponse() {

    }

    /**
     * Parses response body to API response data structure
     * @param response - server response
     * @return parsed response, or null if the body is empty or not valid JSON
     */
    static ApiResponse parse(RequestExecutor.RestResponse response) {
        if (response != null && !TextUtils.isEmpty(response.getBody())) {
            if (RequestExecutor.RestResponse.isError(response)) {
                return fromResponse(response);
            }

            try {
                JSONObject jsonResponse = new JSONObject(response.getBody());
                ApiResponse result = new ApiResponse();
                result.parseJson(jsonResponse);

                // The code comes from the HTTP response, not the JSON body, so it is set only
                // after parseJson has filled status and error.
                result.code = response.getStatusCode();
                return result;
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
        }

        return null;
    }

    void parseJson(JSONObject json){
        if (json != null) {
            try {
                status = json.optString("status");
                // optString gives an empty string for a missing key, so a body without these keys
                // leaves both fields empty rather than null.
                error = json.optString("error");
            }
            catch(Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The body is kept unparsed as the error text, and status stays null.
     */
    public static ApiResponse fromResponse(RequestExecutor.RestResponse response) {
        ApiResponse result = new ApiResponse();

        try {
            result.code = response.getStatusCode();
            result.error = response.getBody();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }

    public static boolean isError(ApiResponse response) {
        // A null response is not reported as an error.
        return response != null && response.code >= 201;
    }

    @Override
    public String toString() {
        JSONObject result = new JSONObject();

        try {
            result.put("status", status);
            result.put("error", error);
            result.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result.toString();
    }
}
