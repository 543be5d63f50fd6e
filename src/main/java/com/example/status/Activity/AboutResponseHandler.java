/*
 * Handles the reply to the about-page request that AboutUs posts. It parses the body as JSON,
 * fills the activity's text rows and its description web view, then hides the activity's progress
 * bar however the call ends. It reads and writes the activity's package-private views and
 * AppSession directly, so AboutUs must bind them in onCreate before the request is sent.
 */
package com.example.status.Activity;

import android.view.View;

import com.example.status.Util.ApiConstants;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills AboutUs from the "app_about" reply and makes its email, phone and website rows open the
 * mail app, the dialer and the browser.
 */
class AboutResponseHandler extends AsyncHttpResponseHandler {
    /**
     * The screen whose views this handler fills; set once and used by both callbacks.
     */
    final AboutUs activity;

    AboutResponseHandler(AboutUs activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            // The body is turned into a String with the platform's default charset before parsing;
            // malformed JSON throws and goes to the catch below.
            JSONObject jsonObject = new JSONObject(new String(responseBody));
            // A top-level status key marks a server message rather than data; the helper shows
            // that message and no view is filled.
            if (jsonObject.has(ApiConstants.STATUS_KEY)) {
                activity.helper.showReplyMessage(jsonObject);
            } else {
                JSONObject dataObject = jsonObject.getJSONObject(ApiConstants.DATA_KEY);
                // Views are filled only when data.success is the string "1"; any other value
                // leaves the screen blank with no message, and a missing key throws JSONException.
                if (dataObject.getString("success").equals("1")) {
                    String email = dataObject.getString("app_email");
                    String phone = dataObject.getString("app_contact");
                    String website = dataObject.getString("app_website");
                    activity.appNameText.setText(dataObject.getString("app_name"));
                    activity.versionText.setText(dataObject.getString("app_version"));
                    activity.authorText.setText(dataObject.getString("app_author"));
                    activity.emailText.setText(email);
                    activity.phoneText.setText(phone);
                    activity.websiteText.setText(website);
                    // Each listener gets the same string that the row displays, so a tap acts on
                    // the value the user sees.
                    activity.emailText.setOnClickListener(new EmailClickListener(this, email));
                    activity.phoneText.setOnClickListener(new PhoneClickListener(this, phone));
                    activity.websiteText.setOnClickListener(new WebsiteClickListener(this, website));
                    // A fully transparent ARGB color, so the layout behind the web view shows
                    // through the HTML.
                    activity.webView.setBackgroundColor(0x00000000);
                    // The text color follows dark mode; the trailing semicolon closes the CSS
                    // declaration inside the style attribute built below.
                    String color = activity.helper.isDarkMode() ? "#FFFFFF;" : "#8b8b8b;";
                    activity.webView.loadDataWithBaseURL(null, "<html><body style=\"color: " + color + "\">"
                            + dataObject.getString("app_description") + "</body></html>", "text/html", "utf-8", null);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.helper.showMessage(activity.getResources().getString(R.string.failed_try_again));
        }
        // Runs after both the success path and the JSON-error path, so the spinner hides whenever
        // a reply arrives.
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Network or HTTP failure: the same spinner and retry message as a parse error, and no
        // view is filled.
        activity.progressBar.setVisibility(View.GONE);
        activity.helper.showMessage(activity.getResources().getString(R.string.failed_try_again));
    }
}
