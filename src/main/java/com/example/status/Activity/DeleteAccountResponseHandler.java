/*
 * Handles the server's reply to an account deletion for DeleteAccount. A reply carrying the status
 * key is an error envelope: status "-2" goes to showStatusMessage and any other status to
 * showMessage. Otherwise the data object's success "1" signs the user out of the login provider,
 * clears the login flag and restarts at Login, and its msg is toasted whether or not deletion
 * succeeded. The owner's loading view is hidden on every path, including parse and network
 * failures.
 */
package com.example.status.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.facebook.login.LoginManager;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.onesignal.OneSignal;
import com.rewardswin.R;

import com.example.status.Util.ApiConstants;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteAccountResponseHandler extends AsyncHttpResponseHandler {
    final DeleteAccount owner;

    DeleteAccountResponseHandler(DeleteAccount owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Decodes the body with the platform's default charset.
        String body = new String(responseBody);
        try {
            JSONObject envelope = new JSONObject(body);
            if (envelope.has(ApiConstants.STATUS_KEY)) {
                String code = envelope.getString("status");
                String msg = envelope.getString("message");
                if (code.equals("-2")) {
                    owner.util.showStatusMessage(msg);
                } else {
                    owner.util.showMessage(msg);
                }
            } else {
                JSONObject resp = envelope.getJSONObject(ApiConstants.DATA_KEY);
                String success = resp.getString("success");
                String msg = resp.getString("msg");
                if (success.equals("1")) {
                    OneSignal.sendTag("user_id", owner.util.pref.getString(owner.util.prefUserId, null));
                    String loginType = owner.util.pref.getString(owner.util.prefLoginType, "");
                    if (loginType.equals("google")) {
                        // Google sign-out finishes asynchronously; this method continues without
                        // waiting for it.
                        owner.googleAuth.signOut().addOnCompleteListener(owner, new LogoutCompleteListener(this));
                    } else if (loginType.equals("facebook")) {
                        LoginManager.getInstance().logOut();
                    }
                    // commit writes synchronously, so the cleared login flag is saved before Login
                    // starts.
                    owner.util.editor.putBoolean(owner.util.prefLogin, false);
                    owner.util.editor.commit();
                    owner.startActivity(new Intent(owner, Login.class));
                    // finishAffinity closes this activity and those below it in the task, so back
                    // does not return to the deleted account's screens.
                    owner.finishAffinity();
                }
                Toast.makeText(owner, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            owner.util.showMessage(owner.getResources().getString(R.string.failed_try_again));
        }
        // Placed after the try/catch so the spinner is hidden even when the JSON is malformed.
        owner.loading.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        owner.loading.setVisibility(View.GONE);
        owner.util.showMessage(owner.getResources().getString(R.string.failed_try_again));
    }
}
