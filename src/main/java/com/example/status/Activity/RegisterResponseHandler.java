/*
 * Finishes the registration request started from the Register screen. On a success reply it stores
 * the submitted profile, the user token and a verification flag in shared preferences, clears the
 * form, and opens Verification with the same values as extras before finishing this screen and the
 * activities below it. The stored and forwarded values come from Register's name, email, password,
 * phone and reference fields, which RegisterClickListener fills just before the request, and the
 * token is whatever the caller supplied. Any other outcome leaves both the form and the
 * preferences unchanged.
 */
package com.example.status.Activity;

import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

import com.example.status.Util.ApiConstants;

class RegisterResponseHandler extends AsyncHttpResponseHandler {

    final Register register;

    /**
     * Token supplied by the caller; here it is only persisted under tokenKey, and only when
     * registration succeeds.
     */
    final String userToken;

    // constructor of this class
    RegisterResponseHandler(Register register, String userToken) {
        this.register = register;
        this.userToken = userToken;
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
                String registerMsg = dataJson.getString("msg");
                String registerStatus = dataJson.getString("success");

                // when register success
                if (registerStatus.equals("1")) {

                    // displaying register success msg
                    Toast.makeText(register, registerMsg, Toast.LENGTH_SHORT).show();

                    // updating registration data into shared preferences
                    register.activityHelper.editor.putBoolean(register.activityHelper.prefVerification, true);
                    register.activityHelper.editor.putString(register.activityHelper.prefUserName, register.name);
                    register.activityHelper.editor.putString(register.activityHelper.prefEmail, register.email);
                    register.activityHelper.editor.putString(register.activityHelper.prefPassword, register.password);
                    register.activityHelper.editor.putString(register.activityHelper.phoneKey, register.phone);
                    register.activityHelper.editor.putString(register.activityHelper.referenceKey, register.reference);
                    register.activityHelper.editor.putString(register.activityHelper.tokenKey, userToken);

                    // set commit changes
                    register.activityHelper.editor.commit();

                    // clearing data from edit texts
                    register.nameInput.setText("");
                    register.emailInput.setText("");
                    register.passwordInput.setText("");
                    register.phoneInput.setText("");
                    register.referenceInput.setText("");

                    // open verification activity
                    register.startActivity(new Intent(register, Verification.class)
                            .putExtra("name", register.name)
                            .putExtra("email", register.email)
                            .putExtra("password", register.password)
                            .putExtra("phoneNo", register.phone)
                            .putExtra("reference", register.reference));
                    // Closes this screen and the activities below it in its task, so back from
                    // Verification does not return to the form.
                    register.finishAffinity();
                }

                // showing register error by toast
                else {
                    register.activityHelper.showMessage(registerMsg);
                }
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
     * Network failure: nothing is stored and the form keeps its contents so the user can retry.
     */
    @Override
    public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable e) {

        // showing network connection error message
        register.activityHelper.showMessage(register.getResources().getString(R.string.server_time_out));

        // hide progress dialog
        register.progressDialog.dismiss();
    }
}
