/*
 * Handles the reply to the password-reset request from a ForgetPassword screen. A reply with the
 * status key shows its message. Otherwise the data object's msg is shown whatever the outcome, and
 * the email field is emptied only when success is "1". The progress dialog is dismissed after
 * parsing or on HTTP failure.
 */
package com.example.status.Activity;

import com.example.status.Util.ApiConstants;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class ForgetPasswordResponseHandler extends AsyncHttpResponseHandler{

    final ForgetPassword forgetPassword;

    ForgetPasswordResponseHandler(ForgetPassword forgetPassword){
        this.forgetPassword = forgetPassword;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String responseString = new String(responseBody);
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            if (jsonObject.has(ApiConstants.STATUS_KEY)){
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");
                // Every status value, "-2" included, is shown the same way through showMessage.
                forgetPassword.helper.showMessage(message);
            }
            else {
                JSONObject dataObject = jsonObject.getJSONObject(ApiConstants.DATA_KEY);
                String msg = dataObject.getString("msg");
                String success = dataObject.getString("success");
                // A request that does not succeed keeps the typed address, so the user can correct
                // it and retry.
                if (success.equals("1")){
                    forgetPassword.emailInput.setText("");
                }
                forgetPassword.helper.showMessage(msg);
            }
        } catch (JSONException e) {
            // Covers a malformed body or a missing data, msg or success field.
            forgetPassword.helper.showMessage(forgetPassword.getResources().getString(R.string.failed_try_again));
            e.printStackTrace();
        }
        forgetPassword.progressDialog.dismiss();
    }



    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        forgetPassword.progressDialog.dismiss();
        forgetPassword.helper.showMessage(forgetPassword.getResources().getString(R.string.failed_try_again));
    }
}
