/*
 * A screen that asks the server for the state of the user's account-verification request and shows
 * it. onCreate sets up the views and, when online, posts a profile_status request with the stored
 * user id. StatusHandler then either fills the status and message texts or shows the server's
 * message or a failure message, and it hides the progress bar in every case.
 */
package com.example.status.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.status.Util.ApiConstants;
import com.example.status.Util.AppSession;
import com.example.status.Util.SignedRequests;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * The status of the user's account-verification request ("profile_status": "0" pending,
 * "1" approved, "2" rejected, "3" none sent) with the server's message.
 */
public class AVStatus extends FontActivity {
    TextView statusText, messageText;
    ProgressBar progressBar;
    AppSession helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_av_status);
        helper = new AppSession(this);
        statusText = findViewById(R.id.textView_status_av);
        messageText = findViewById(R.id.textView_message_av);
        progressBar = findViewById(R.id.progressBar_av_status);
        if (!helper.isNetworkAvailable()) {
            helper.showMessage(getResources().getString(R.string.internet_connection));
            // When offline, the screen stays empty and no request is sent.
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        JsonObject request = SignedRequests.request(this, "profile_status");
        request.addProperty("user_id", helper.pref.getString(helper.prefUserId, null));
        SignedRequests.post(request, new StatusHandler());
    }

    private class StatusHandler extends AsyncHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                JSONObject mainJson = new JSONObject(new String(responseBody));
                // A reply carrying the status key is a server message, and it is shown in place of
                // the verification state.
                if (mainJson.has(ApiConstants.STATUS_KEY)) {
                    helper.showReplyMessage(mainJson);
                } else {
                    JSONObject dataJson = mainJson.getJSONObject(ApiConstants.DATA_KEY);
                    // The numeric status string indexes this array, so "2" selects av_rejected.
                    // The array's order must follow the codes listed in the class comment.
                    int[] names = {R.string.av_pending, R.string.av_approved, R.string.av_rejected, R.string.av_not_sent};
                    statusText.setText(names[Integer.parseInt(dataJson.getString("status"))]);
                    messageText.setText(dataJson.getString("message"));
                }
            } catch (JSONException e) {
                helper.showMessage(getResources().getString(R.string.failed_try_again));
            }
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Network or HTTP errors hide the progress bar and show the generic failure text.
            progressBar.setVisibility(View.GONE);
            helper.showMessage(getResources().getString(R.string.failed_try_again));
        }
    }
}
