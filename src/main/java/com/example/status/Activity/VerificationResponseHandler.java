/*
 * Handles the response to the Verification screen's request. A top-level status key shows the
 * server message. A data object clears the saved verification flag, then moves to Login when
 * success is "1" and to Register otherwise, closing the current task's stack. The progress dialog
 * is dismissed on failure and after success handling.
 */
package com.example.status.Activity;

import android.content.Intent;
import android.widget.Toast;

import com.example.status.Util.ApiConstants;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class VerificationResponseHandler extends AsyncHttpResponseHandler {

    final Verification verification;

    VerificationResponseHandler(Verification verification) {
        super();
        this.verification = verification;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // A failed request only closes the dialog; no message is shown.
        verification.progressDialog.dismiss();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String response = new String(responseBody);
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has(ApiConstants.STATUS_KEY)) {
                jsonObject.getString("status");
                String message = jsonObject.getString("message");
                verification.session.showStatusMessage(message);
            } else {
                JSONObject dataObject = jsonObject.getJSONObject(ApiConstants.DATA_KEY);
                String msg = dataObject.getString("msg");
                String success = dataObject.getString("success");
                // The flag is cleared for any success value and written with commit(), so it is
                // saved before navigation.
                verification.session.editor.putBoolean(verification.session.prefVerification, false);
                verification.session.editor.commit();
                if (success.equals("1")) {
                    verification.startActivity(new Intent(verification, Login.class));
                    // finishAffinity closes this activity and those below it in the task, so Back
                    // does not return to verification.
                    verification.finishAffinity();
                } else {
                    verification.startActivity(new Intent(verification, Register.class));
                    verification.finishAffinity();
                }
                // The toast is shown after navigation has started, using the closing activity as
                // its context.
                Toast.makeText(verification, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            verification.session.showStatusMessage(verification.getResources().getString(R.string.failed_try_again));
        }
        verification.progressDialog.dismiss();
    }
}
