/*
 * Checks the request format the app uses to talk to the API: a RequestSigner's fields, serialized
 * by Gson, plus a method_name, Base64-encoded into one "data" form field and posted to BASE_URL.
 * The asynchronous reply is captured through the handler and waited for with Idle.until, and then
 * its FAQ payload is checked.
 */
package com.example.status.Util;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.rewardswin.run.Idle;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cz.msebera.android.httpclient.Header;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A request signed by RequestSigner and posted as Faq.loadFaq posts it is answered by the API. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {
    /**
     * A one-slot array lets the anonymous handler store the reply; it stays null until the request
     * completes either way.
     */
    private final String[] reply = new String[1];

    @Before
    public void setUp() throws Exception {
        StubServer.start();
    }

    @Test
    public void signedFaqRequestIsAnsweredWithTheFaq() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RequestParams params = new RequestParams();
        // Gson turns the signer's fields into a JSON tree, so the method name can be added beside
        // them before encoding.
        JsonObject json = (JsonObject) new Gson().toJsonTree(new RequestSigner(activity));
        json.addProperty("method_name", "app_faq");
        // The whole JSON travels as one Base64 string in the "data" parameter.
        params.put("data", RequestSigner.encodeBase64(json.toString()));
        new AsyncHttpClient().post(ApiConstants.BASE_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                reply[0] = new String(body);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                // A failure also fills the slot, so the wait ends at once and the JSON parse below
                // fails instead of a 10 s timeout.
                reply[0] = "failure " + statusCode;
            }
        });
        Idle.until(() -> reply[0] != null);

        // The answer's payload sits under ApiConstants.DATA_KEY, with success as the string "1".
        JSONObject faq = new JSONObject(reply[0]).getJSONObject(ApiConstants.DATA_KEY);
        assertEquals("1", faq.getString("success"));
        assertTrue(faq.getString("app_faq").contains("How do I earn points?"));
    }
}
