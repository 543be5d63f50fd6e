/*
 * Handles the server reply to a quote submission. A status reply is shown as a message. A data
 * reply shows the server's text, and when it reports success the form is reset for a new quote.
 * The submit button is restored and the progress bar hidden on every outcome.
 */
package com.example.status.Activity;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

import com.example.status.Util.ApiConstants;

class QuotesSubmitResponseHandler extends AsyncHttpResponseHandler {

    final QuotesUpload owner;

    QuotesSubmitResponseHandler(QuotesUpload owner) { this.owner = owner; }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String response = new String(responseBody);
        try {
            JSONObject obj = new JSONObject(response);
            // A top-level status key marks a notice or error reply without a data object.
            if (obj.has(ApiConstants.STATUS_KEY)) {
                String status = obj.getString("status");
                String message = obj.getString("message");
                if (status.equals("-2")) {
                    owner.helper.showStatusMessage(message);
                } else {
                    owner.helper.showMessage(message);
                }
            } else {
                JSONObject jsonObject = obj.getJSONObject(ApiConstants.DATA_KEY);
                String message = jsonObject.getString("msg");
                String flag = jsonObject.getString("success");
                // Only success "1" clears the form, so on any other value the user's text,
                // category and languages stay for a retry.
                if (flag.equals("1")) {
                    owner.quoteEditText.setText("");
                    owner.titleEditText.setText("");
                    owner.categoryId = "";
                    // Position 0 is the placeholder category, matching the cleared empty
                    // categoryId.
                    owner.categorySpinner.setSelection(0);
                    owner.selectedLanguages.clear();
                    // The adapter is null when the category response listed no languages, since it
                    // is created only for a non-empty list.
                    if (owner.languageAdapter != null) {
                        owner.languageAdapter.clearSelection();
                    }
                }
                // The server message is shown whether or not the submission succeeded.
                Toast.makeText(owner, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            owner.helper.showMessage(owner.getResources().getString(R.string.failed_try_again));
        }
        // Runs after every branch, including a parse error, so the user can submit again.
        owner.submitButton.setVisibility(View.VISIBLE);
        owner.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // A network or HTTP failure also brings the button back before showing the retry text.
        owner.submitButton.setVisibility(View.VISIBLE);
        owner.progressBar.setVisibility(View.GONE);
        owner.helper.showMessage(owner.getResources().getString(R.string.failed_try_again));
    }

}
