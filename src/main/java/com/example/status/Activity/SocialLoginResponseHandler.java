/*
 * Turns the server's verdict on a social login into either a stored session or a sign-out of the
 * social client. The id, email and type captured when the handler is built are what gets saved,
 * while the reply supplies user_id and the display name. All screen state lives on the Login
 * activity: its session helper, progress dialog and Google client. The dialog is dismissed after
 * every reply and on failure.
 */
package com.example.status.Activity;

import android.content.Intent;

import com.example.status.Util.ApiConstants;
import com.example.status.Util.AppSession;
import com.facebook.login.LoginManager;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * Reply to Login.login(), the app's login of a Google or Facebook identity: stores the session and
 * goes on like the email login (a new account first sees EnterReferenceCode); when the server
 * refuses it, signs out of the social client (SignOutCompleteListener then clears the login flag).
 */
class SocialLoginResponseHandler extends AsyncHttpResponseHandler {
    final Login activity;
    /**
     * id is stored as the login id, email as the session email and type as the login type.
     */
    final String id, name, email, type;

    SocialLoginResponseHandler(Login activity, String id, String name, String email, String type) {
        this.activity = activity;
        this.id = id;
        this.name = name;
        this.email = email;
        this.type = type;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        AppSession helper = activity.activityHelper;
        try {
            JSONObject mainJson = new JSONObject(new String(responseBody));
            if (mainJson.has(ApiConstants.STATUS_KEY)) {
                String message = mainJson.getString("message");
                // "-2" goes to showStatusMessage and every other status to showMessage; either way
                // the social sign-in is undone.
                if (mainJson.getString("status").equals("-2")) {
                    helper.showStatusMessage(message);
                } else {
                    helper.showMessage(message);
                }
                signOut();
            } else {
                JSONObject dataJson = mainJson.getJSONObject(ApiConstants.DATA_KEY);
                if (dataJson.getString("success").equals("1")) {
                    // All session keys go through one editor and are saved with a synchronous
                    // commit before any navigation.
                    helper.editor.putBoolean(helper.prefLogin, true);
                    helper.editor.putString(helper.prefUserId, dataJson.getString("user_id"));
                    helper.editor.putString(helper.prefUserName, dataJson.getString("name"));
                    // The email stored is the one from the social provider, not one from the
                    // reply.
                    helper.editor.putString(helper.prefEmail, email);
                    helper.editor.putString(helper.prefLoginId, id);
                    helper.editor.putString(helper.prefLoginType, type);
                    helper.editor.commit();
                    // The flag is reset and Back returns to the screen that asked for the login,
                    // instead of opening MainActivity.
                    if (AppSession.loginRequested) {
                        AppSession.loginRequested = false;
                        activity.onBackPressed();
                    } else {
                        Intent main = new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // optString gives "" when new_user is absent, so only the exact string
                        // "true" opens the code screen; startActivities stacks EnterReferenceCode
                        // above MainActivity, so Back from it lands on the main screen.
                        if (dataJson.optString("new_user").equals("true")) {
                            // A new account may still enter the code of the user who invited it.
                            activity.startActivities(new Intent[]{main, new Intent(activity, EnterReferenceCode.class)});
                        } else {
                            activity.startActivity(main);
                        }
                        // Closes Login and the activities under it in the task so Back cannot
                        // return to the login flow.
                        activity.finishAffinity();
                    }
                } else {
                    helper.showMessage(dataJson.getString("msg"));
                    signOut();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply that is not JSON or lacks a read key shows the retry message and does not
            // sign out of the social client.
            helper.showMessage(activity.getResources().getString(R.string.failed_try_again));
        }
        // Reached after every branch, the exception included, so the dialog closes whatever the
        // reply held.
        activity.progressDialog.dismiss();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        activity.progressDialog.dismiss();
        activity.activityHelper.showMessage(activity.getResources().getString(R.string.failed_try_again));
    }

    private void signOut() {
        // Only "google" uses the Google client; any other type is treated as Facebook and signed
        // out through LoginManager.
        if (type.equals("google")) {
            // The Google sign-out completes asynchronously; the listener is scoped to the activity
            // and gets this handler.
            activity.googleSignInClient.signOut().addOnCompleteListener(activity, new SignOutCompleteListener(this));
        } else {
            LoginManager.getInstance().logOut();
        }
    }
}
