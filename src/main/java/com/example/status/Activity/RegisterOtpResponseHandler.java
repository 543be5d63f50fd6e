/*
 * Receives the OTP request reply for the Register screen and, when the reply has no status key,
 * arms the verify button with a RegisterClickListener carrying the returned otp_status. Until such
 * a reply arrives, the button keeps whatever listener it had, and a later successful reply
 * replaces the listener with one holding the newer status. Error replies show the server's
 * message; parse errors and network failures show generic messages, and the progress dialog is
 * dismissed on every path.
 */
package com.example.status.Activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

import com.example.status.Util.ApiConstants;

class RegisterOtpResponseHandler extends AsyncHttpResponseHandler {

    final Register register;

    // constructor of this class
    RegisterOtpResponseHandler(Register register) {
        this.register = register;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] responseBody) {

        // get response as string
        String result = new String(responseBody);
        try {

            // fetching json data
            JSONObject mainJson = new JSONObject(result);

            // if no error in json
            if (!mainJson.has(ApiConstants.STATUS_KEY)) {

                JSONObject dataJson = mainJson.getJSONObject(ApiConstants.DATA_KEY);
                // otp_status is kept as an opaque string and passed unchanged to sendRegistration
                // when the button is clicked.
                String otpStatus = dataJson.getString("otp_status");

                // register with the received otp status on click
                register.verifyButton.setOnClickListener(new RegisterClickListener(this, otpStatus));
            }

            // if error in json
            else {
                String error = mainJson.getString("status");
                String errorMsg = mainJson.getString("message");
                if (error.equals("-2")) {
                    register.activityHelper.showMessage(errorMsg);
                } else {
                    register.activityHelper.showMessage(errorMsg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            register.activityHelper.showMessage(register.getResources().getString(R.string.failed_try_again));
        }

        // hide progress dialog
        register.progressDialog.dismiss();
    }

    /**
     * Network failure reports the timeout message rather than the retry message used for parse
     * errors, and the verify button is not armed.
     */
    @Override
    public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable e) {

        // showing network connection error message
        register.activityHelper.showMessage(register.getResources().getString(R.string.server_time_out));

        // hide progress dialog
        register.progressDialog.dismiss();
    }
}
