package com.example.status.Activity;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebSettings;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import cz.msebera.android.httpclient.Header;

import com.example.status.Util.ApiConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the privacy policy from the API response into PrivacyPolicy's WebView.
 */
class PrivacyPolicyResponseHandler extends AsyncHttpResponseHandler {
    final PrivacyPolice activity;

    PrivacyPolicyResponseHandler(PrivacyPolice activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] responseBody) {
        // Decodes the bytes with the platform default charset, which on Android is UTF-8.
        String response = new String(responseBody);
        try {
            JSONObject jsonObject = new JSONObject(response);

            // An error object carries status and message. Status "-2" goes to showStatusMessage
            // and any other status to showMessage.
            if (jsonObject.has(ApiConstants.STATUS_KEY)) {
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");
                if (status.equals("-2"))
                    activity.alerts.showStatusMessage(message);
                else
                    activity.alerts.showMessage(message);
            } else {
                JSONObject dataObjects = jsonObject.getJSONObject(ApiConstants.DATA_KEY);
                String success = dataObjects.getString("success");
                // Any success value other than "1" leaves the WebView empty and shows no message.
                if (success.equals("1")) {
                    String about = dataObjects.getString("app_privacy_policy");
                    activity.webView.setBackgroundColor(Color.TRANSPARENT);
                    activity.webView.setFocusableInTouchMode(false);
                    activity.webView.setFocusable(false);
                    WebSettings webSettings = activity.webView.getSettings();
                    webSettings.setDefaultTextEncodingName("UTF-8");
                    // Wraps the policy HTML with a font from the app's assets. Text is white in
                    // the dark theme and grey otherwise; line-height 1.6 spaces the lines.
                    String text = "<html><head>"
                            + "<style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/montserrat_regular.ttf\")}body{font-family: MyFont;color: " + (activity.alerts.isDarkMode() ? "#FFFFFF;" : "#8b8b8b;") + "line-height:1.6}"
                            + "</style></head>"
                            + "<body>"
                            + about
                            + "</body></html>";
                    activity.webView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
                }
            }
        } catch (JSONException e) {
            // A missing key or malformed JSON ends parsing here and shows the generic retry
            // message.
            e.printStackTrace();
            activity.alerts.showMessage(activity.getResources().getString(R.string.failed_try_again));
        }
        // Reached on every onSuccess path, including API errors and parse failures, so the spinner
        // never stays up.
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {
        activity.progressBar.setVisibility(View.GONE);
        activity.alerts.showMessage(activity.getResources().getString(R.string.failed_try_again));
    }
}
