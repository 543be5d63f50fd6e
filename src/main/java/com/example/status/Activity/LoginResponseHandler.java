/*
 * Completes a login request: on a success reply it may remember the typed credentials, tags the
 * OneSignal subscription, stores the session in shared preferences, and then either returns to a
 * waiting caller or restarts into MainActivity. The email and password given to the constructor
 * are the values stored in the session, while the remember-me copy is read from the input fields.
 * AppSession.loginRequested chooses the exit path and is reset here once it has been used. Every
 * path, failures included, dismisses the login screen's progress dialog.
 */
package com.example.status.Activity;

import android.content.Intent;

import cn.refactor.library.SmoothCheckBox;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

import com.example.status.Util.ApiConstants;
import com.example.status.Util.AppSession;
import com.example.status.Util.EventBusHolder;
import com.example.status.Util.MessageHolder;

class LoginResponseHandler extends AsyncHttpResponseHandler {


    final Login login;
    /**
     * The credentials are captured when the request is made, so the stored session matches what
     * was sent even if the inputs change while the request is in flight.
     */
    final SmoothCheckBox rememberCheckBox;
    final String email;
    final String password;

    // constructor of this class
    LoginResponseHandler(Login login, SmoothCheckBox rememberCheckBox, String email, String password) {
        this.login = login;
        this.rememberCheckBox = rememberCheckBox;
        this.email = email;
        this.password = password;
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
                // Both keys are read up front, so a reply lacking msg fails as a parse error even
                // when success is "1".
                String loginStatus = dataJson.getString("success");
                String loginMsg = dataJson.getString("msg");

                // if login success
                if (loginStatus.equals("1")) {

                    // read user id and name
                    final String userId = dataJson.getString("user_id");
                    final String userName = dataJson.getString("name");

                    // if remember me checked
                    if (rememberCheckBox.isChecked()) {
                        Login.preferencesEditor.putString("pref_email", login.emailInput.getText().toString());
                        Login.preferencesEditor.putString("pref_password", login.passwordInput.getText().toString());
                        Login.preferencesEditor.putBoolean("pref_check", true);
                        Login.preferencesEditor.commit();
                    }

                    // Tags the OneSignal subscription with the user id and with this device's
                    // subscription user id under player_id.
                    com.onesignal.OneSignal.sendTag("user_id", userId);

                    com.onesignal.OSPermissionSubscriptionState subscriptionState = com.onesignal.OneSignal.getPermissionSubscriptionState();
                    subscriptionState.getPermissionStatus().getEnabled();
                    com.onesignal.OneSignal.sendTag("player_id", subscriptionState.getSubscriptionStatus().getUserId());

                    // updating login status into shared preferences
                    login.activityHelper.editor.putBoolean(login.activityHelper.prefLogin, true);
                    login.activityHelper.editor.putString(login.activityHelper.prefUserId, userId);
                    login.activityHelper.editor.putString(login.activityHelper.prefUserName, userName);
                    login.activityHelper.editor.putString(login.activityHelper.prefEmail, email);
                    login.activityHelper.editor.putString(login.activityHelper.prefPassword, password);
                    login.activityHelper.editor.putString(login.activityHelper.prefLoginType, "normal");
                    login.activityHelper.editor.commit();

                    // clear edit text
                    login.emailInput.setText("");
                    login.passwordInput.setText("");

                    // if pending return case
                    if (AppSession.loginRequested) {
                        MessageHolder messageHolder = new MessageHolder("");
                        EventBusHolder.getEventBus().post(messageHolder);
                        AppSession.loginRequested = false;
                        login.onBackPressed();
                    } else {

                        // start main activity and clearing all other activities
                        login.startActivity(new Intent(login, MainActivity.class).setFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TASK
                        ));
                        // finishAffinity closes this screen and the activities below it in its
                        // task, so back from MainActivity does not return to login.
                        login.finishAffinity();
                    }
                }

                // showing login error by toast
                else {
                    // Any success value other than "1" shows the server's msg and stores nothing.
                    login.activityHelper.showMessage(loginMsg);
                }
            }

            // if error in json
            else {
                String error = mainJson.getString("status");
                String errorMsg = mainJson.getString("message");
                if (error.equals("-2")) {
                    login.activityHelper.showMessage(errorMsg);
                } else {
                    login.activityHelper.showMessage(errorMsg);
                }
            }

            // hide progress dialog
            login.progressDialog.dismiss();

        } catch (JSONException e) {
            e.printStackTrace();
            login.activityHelper.showMessage(login.getResources().getString(R.string.failed_try_again));
        }
        // hide progress dialog
        login.progressDialog.dismiss();
    }

    /**
     * Network failure: nothing is stored and the inputs keep their text.
     */
    @Override
    public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable e) {

        // hide progress dialog
        login.progressDialog.dismiss();
        login.activityHelper.showMessage(login.getResources().getString(R.string.failed_try_again));
    }
}
