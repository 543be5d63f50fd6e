/*
 * Turns the server's FAQ reply into content for a Faq screen, writing to its noDataText, webView
 * and progressBar. A reply with the status key is only shown as a message. Otherwise a success of
 * "1" hides the empty-state text and loads the returned app_faq HTML into the WebView inside a
 * styled page, and any other value shows the empty-state text. The progress bar is hidden after
 * parsing or on HTTP failure.
 */
package com.example.status.Activity;

import android.view.View;

import com.example.status.Util.ApiConstants;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class FaqResponseHandler extends AsyncHttpResponseHandler {
    final Faq faq;

    FaqResponseHandler(Faq faq){
        this.faq = faq;
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String responseString = new String(responseBody);
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            if (jsonObject.has(ApiConstants.STATUS_KEY)){
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");
                if (status.equals("-2")){
                    faq.helper.showStatusMessage(message);
                }
                else {
                    faq.helper.showMessage(message);
                }
            }
            else {
                JSONObject dataObject = jsonObject.getJSONObject(ApiConstants.DATA_KEY);
                String success = dataObject.getString("success");
                if (success.equals("1")){
                    faq.noDataText.setVisibility(View.GONE);
                    String about = dataObject.getString("app_faq");
                    // Alpha 0 makes the WebView transparent, so the activity background shows
                    // behind the text.
                    faq.webView.setBackgroundColor(0x00000000);
                    // The WebView is made non-focusable, in touch mode as well, so it only
                    // displays the page and does not take focus.
                    faq.webView.setFocusableInTouchMode(false);
                    faq.webView.setFocusable(false);
                    faq.webView.getSettings().setDefaultTextEncodingName("UTF-8");
                    // Wrap the FAQ html with the app font and a text colour matching the theme
                    String styles = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/montserrat_regular.ttf\")}body{font-family: MyFont;color: "
                            +(faq.helper.isDarkMode() ? "#FFFFFF;" : "#8b8b8b;")+ "line-height:1.6}</style></head><body>";
                    String closing = "</body></html>";
                    // app_faq is inserted unchanged, so any tags it holds are rendered as HTML
                    // inside the styled body.
                    String htmlText = styles+about+closing;
                    // Unlike loadData, loadDataWithBaseURL takes the markup unencoded, so the # in
                    // the colour values needs no escaping.
                    faq.webView.loadDataWithBaseURL(null,htmlText,"text/html", "utf-8", null);
                }
                else {
                    faq.noDataText.setVisibility(View.VISIBLE);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Covers a malformed body or a missing data, success or app_faq field.
            faq.helper.showMessage(faq.getResources().getString(R.string.failed_try_again));
        }
        // Runs after both the parsed and the failed-parse paths, so the spinner never stays up
        // after a reply.
        faq.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        faq.progressBar.setVisibility(View.GONE);
        faq.helper.showMessage(faq.getResources().getString(R.string.failed_try_again));
    }
}
