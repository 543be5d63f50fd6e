/*
 * Handles the server's login check started from SplashScreen and decides between the main screen
 * and Login. On success it tags the OneSignal user with the stored user id and this device's
 * player id. It then confirms the local session for the given login type: a Google account from
 * GoogleSignIn, or an unexpired Facebook token. On rejection, or when a Facebook session is
 * missing, a googlelog setting of 1 still opens main. Otherwise the saved login flag is cleared
 * and Login replaces the task.
 */
package com.example.status.Activity;

import android.content.Intent;
import android.view.View;

import com.example.status.Util.ApiConstants;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.onesignal.OneSignal;
import com.onesignal.OSPermissionSubscriptionState;
import com.rewardswin.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class SplashResponseHandler extends AsyncHttpResponseHandler
{
    final SplashScreen activity;
    final String loginType;
    SplashResponseHandler(SplashScreen activity,String loginType){super();
        this.activity = activity;
        this.loginType=loginType;
    }
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        activity.progressBar.setVisibility(View.GONE);
        activity.util.showMessage(activity.getResources().getString(R.string.failed_try_again));
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String resp = new String(responseBody);
        try {
            JSONObject jsonObject = new JSONObject(resp);
            // A top-level status key carries a server message instead of data. "-2" uses
            // showStatusMessage and other values use showMessage.
            if (jsonObject.has(ApiConstants.STATUS_KEY)) {
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");
                if (status.equals("-2")) activity.util.showStatusMessage(message);
                else activity.util.showMessage(message);
            } else {
                JSONObject subObj = jsonObject.getJSONObject(ApiConstants.DATA_KEY);
                String success=subObj.getString("success");
                // getString throws if msg is absent, which sends the response to the catch.
                subObj.getString("msg");

                if (success.equals("1")) {
                    OneSignal.sendTag("user_id", activity.util.pref.getString(activity.util.prefUserId, null));

                    OSPermissionSubscriptionState deviceState = OneSignal.getPermissionSubscriptionState();

                    deviceState.getPermissionStatus().getEnabled();

                    // The player id comes from the current OneSignal subscription state and is
                    // tagged next to user_id.
                    OneSignal.sendTag("player_id", deviceState.getSubscriptionStatus().getUserId());

                    // For Google, server success plus a last signed-in account opens main.
                    // Otherwise prefLogin is cleared and committed before Login opens, so
                    // SplashNavigator skips auto-login next time.
                    if(this.loginType.equals("google")) {
                        if (GoogleSignIn.getLastSignedInAccount(activity) != null) activity.openMain();
                        else {
                            activity.util.editor.putBoolean(activity.util.prefLogin, false);
                            activity.util.editor.commit();
                            activity.startActivity(new Intent(activity, Login.class));
                            activity.finishAffinity();
                        }
                    }else if(this.loginType.equals("facebook")) {
                        AccessToken accessToken = AccessToken.getCurrentAccessToken();
                        // The Facebook session counts only if a token exists and has not expired.
                        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
                        if(isLoggedIn) activity.openMain();
                        else{
                            LoginManager.getInstance().logOut();
                            int boolGoogle = activity.settings.getInt("googlelog", 0);
                            if (boolGoogle == 1) {
                                activity.openMain();
                            } else {
                                activity.util.editor.putBoolean(activity.util.prefLogin, false);
                                activity.util.editor.commit();
                                activity.startActivity(new Intent(activity, Login.class));
                                activity.finishAffinity();
                            }
                        }
                    }else activity.openMain();
                } else {
                    OneSignal.sendTag("user_id", activity.util.pref.getString(activity.util.prefUserId, null));
                    if(this.loginType.equals("google")) {
                        // The Google sign-out runs asynchronously, and the navigation below does
                        // not wait for it to complete.
                        activity.googleSignInClient.signOut().addOnCompleteListener(activity, new SplashSignOutListener(this));
                    }else if(this.loginType.equals("facebook")) {
                        LoginManager.getInstance().logOut();
                    }

                    // Shared fallback after a rejection: googlelog 1 opens main; any other value
                    // clears the login flag and returns to Login.
                    int boolGoogle = activity.settings.getInt("googlelog", 0);
                    if (boolGoogle == 1) {
                        activity.openMain();
                    } else {
                        activity.util.editor.putBoolean(activity.util.prefLogin, false);
                        activity.util.editor.commit();
                        activity.startActivity(new Intent(activity, Login.class));
                        activity.finishAffinity();
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing key shows the generic retry message.
            e.printStackTrace();
            activity.util.showMessage(activity.getResources().getString(R.string.failed_try_again));
        }
        // Hidden after both branches and after the catch, so the splash progress bar stops for
        // every parsed outcome.
        activity.progressBar.setVisibility(View.GONE);
    }
}
