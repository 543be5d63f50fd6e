/*
 * Handles the server's logout reply for the Register screen. When the reply has no status key, the
 * local login flag is cleared whatever the success value is, and only success "1" also navigates
 * to Login; the server's msg is toasted in both cases. Error replies and parse failures show a
 * message, and the progress dialog is dismissed on every path.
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

class LogoutResponseHandler extends AsyncHttpResponseHandler {

    final Register register;

    // constructor of this class
    LogoutResponseHandler(Register register) {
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
                String logoutMsg = dataJson.getString("msg");
                String logoutStatus = dataJson.getString("success");

                // updating login flag into shared preferences
                register.activityHelper.editor.putBoolean(register.activityHelper.prefLogin, false);
                // The flag is cleared before success is checked, so even a reply with success "0"
                // leaves the app logged out locally while it stays on this screen.
                register.activityHelper.editor.commit();

                // when logout success
                if (logoutStatus.equals("1")) {

                    // navigate to login screen and finishing all other activity
                    register.startActivity(new Intent(register, com.example.status.Activity.Login.class));
                    // Login opens and this screen, along with the activities below it in its task,
                    // is finished, so back does not return to a logged-in screen.
                    register.finishAffinity();
                }

                // displaying logout status msg
                Toast.makeText(register, logoutMsg, Toast.LENGTH_SHORT).show();
            }

            // if error in json
            else {
                // Error replies leave the login flag untouched.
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
     * A network failure also leaves the login flag set, so the user stays logged in locally.
     */
    @Override
    public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable e) {

        // hide progress dialog
        register.progressDialog.dismiss();
        register.activityHelper.showMessage(register.getResources().getString(R.string.failed_try_again));
    }
}
