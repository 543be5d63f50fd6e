/*
 * Handles the server reply to an account verification request from the AccountVerification screen
 * and writes the outcome straight back into that screen's fields and views. A reply without the
 * status key is read as a data payload: its "success" flag decides whether the form is reset and
 * the screen closed, and its "msg" is toasted either way. Replies that carry the status key go to
 * the screen's helper, with status "-2" shown through showStatusMessage. Every outcome, including
 * a parse failure or a network failure, ends by dismissing the screen's progressDialog, so that
 * dialog must exist before the request is sent.
 */
package com.example.status.Activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

import com.example.status.Util.ApiConstants;

class AccountVerificationResponseHandler extends AsyncHttpResponseHandler {

    /**
     * The screen whose inputs, thumbnailPath, thumbnail views and progress dialog this handler
     * mutates when the reply arrives.
     */
    final AccountVerification verification;

    // constructor of this class
    AccountVerificationResponseHandler(AccountVerification verification) {
        this.verification = verification;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] responseBody) {

        // parsing and getting json
        String result = new String(responseBody);
        // A malformed body, or a missing data, msg or success key, throws JSONException and falls
        // to the catch, which shows the generic retry message.
        try {
            JSONObject mainJson = new JSONObject(result);

            if (!mainJson.has(ApiConstants.STATUS_KEY)) {

                JSONObject dataJson = mainJson.getJSONObject(ApiConstants.DATA_KEY);
                String verificationMsg = dataJson.getString("msg");
                String verificationStatus = dataJson.getString("success");

                // Success is the exact string "1"; any other value, such as "0", keeps the form
                // filled so the user can edit and resubmit, while the msg is still toasted below.
                if (verificationStatus.equals("1")) {

                    // clearing fields
                    verification.userNameInput.setText("");
                    verification.messageInput.setText("");

                    // clearing thumbnail path
                    verification.thumbnailPath = "";

                    // displaying default thumbnail
                    verification.thumbnailLabel.setText(verification.getResources().getString(R.string.add_thumbnail_file));
                    // Glide reloads the placeholder drawable so the preview matches the emptied
                    // thumbnailPath; without it the previously picked image would stay visible
                    // even though SubmitClickListener would now send an empty path.
                    com.bumptech.glide.Glide.with(verification)
                            .load(R.drawable.placeholder_landscape)
                            .placeholder(R.drawable.placeholder_landscape)
                            .into(verification.thumbnailView);

                    // go back
                    verification.onBackPressed();
                }

                // Runs on both outcomes, after onBackPressed when verification succeeded, with the
                // activity as the toast context.
                Toast.makeText(verification, verificationMsg, Toast.LENGTH_SHORT).show();
            } else {
                String error = mainJson.getString("status");
                String errorMsg = mainJson.getString("message");
                if (error.equals("-2")) {
                    verification.activityHelper.showStatusMessage(errorMsg);
                } else {
                    verification.activityHelper.showMessage(errorMsg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            verification.activityHelper.showMessage(verification.getResources().getString(R.string.failed_try_again));
        }

        // hide progress dialog
        verification.progressDialog.dismiss();
    }

    /**
     * Network or HTTP failure: no body is parsed, the form keeps its contents, and the generic
     * retry message follows the dialog dismissal.
     */
    @Override
    public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable e) {

        // hide progress dialog
        verification.progressDialog.dismiss();
        verification.activityHelper.showMessage(verification.getResources().getString(R.string.failed_try_again));
    }
}
