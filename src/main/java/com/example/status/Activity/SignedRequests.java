package com.example.status.Activity;

import android.content.Context;

import com.example.status.Util.ApiConstants;
import com.example.status.Util.RequestSigner;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * The screens' API requests: a signed JSON request for one method_name, to which the caller adds
 * its fields, posted Base64-encoded as the "data" field to ApiConstants.BASE_URL.
 */
final class SignedRequests {

    private SignedRequests() {
    }

    static JsonObject request(Context context, String methodName) {
        JsonObject request = (JsonObject) new Gson().toJsonTree(new RequestSigner(context));
        request.addProperty("method_name", methodName);
        return request;
    }

    static void post(JsonObject request, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("data", RequestSigner.encodeBase64(request.toString()));
        new AsyncHttpClient().post(ApiConstants.BASE_URL, params, handler);
    }
}
