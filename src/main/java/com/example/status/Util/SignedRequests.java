/*
 * Two static steps used in order: request builds the JSON body, the caller adds its own fields,
 * and post sends it asynchronously, with the response going to the handler.
 */
package com.example.status.Util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * The app's API requests (screens, fragments): a signed JSON request for one method_name, to which the caller adds
 * its fields, posted Base64-encoded as the "data" field to ApiConstants.BASE_URL.
 */
public final class SignedRequests {

    private SignedRequests() {
    }

    public static JsonObject request(Context context, String methodName) {
        // Gson turns the RequestSigner's fields into a tree; the cast expects that to be a JSON
        // object and throws ClassCastException otherwise.
        JsonObject request = (JsonObject) new Gson().toJsonTree(new RequestSigner(context));
        request.addProperty("method_name", methodName);
        return request;
    }

    public static void post(JsonObject request, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        // The whole JSON text is encoded into one form field, so fields added to request after
        // this call are not sent.
        params.put("data", RequestSigner.encodeBase64(request.toString()));
        new AsyncHttpClient().post(ApiConstants.BASE_URL, params, handler);
    }
}
