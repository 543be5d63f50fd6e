package com.example.status.Activity;

import android.content.Intent;
import android.widget.Toast;

import com.example.status.Util.ApiConstants;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clears the session flag and then routes to Login when success is "1", or to Register for any
 * other value.
 */
class VerificationResponseHandler extends AsyncHttpResponseHandler {

    final Verification verification;

    VerificationResponseHandler(Verification Verification) {
        super();
        verification = Verification;
    }

    @Override
    public void onFailure(int i, Header[] headerArr, byte[] bArr, Throwable th) {
        verification.progressDialog.dismiss();
    }

    @Override
    public void onSuccess(int i, Header[] headerArr, byte[] bArr) {
        String str = new String(bArr);
        try {
            JSONObject jSONObject = new JSONObject(str);
            if (jSONObject.has(ApiConstants.STATUS_KEY)) {
                // Only the message reaches the user. The status value does not change the outcome.
                jSONObject.getString("status");
                String string = jSONObject.getString("message");
                verification.session.showStatusMessage(string);
            } else {
                JSONObject jSONObject2 = jSONObject.getJSONObject(ApiConstants.DATA_KEY);
                String string2 = jSONObject2.getString("msg");
                String string3 = jSONObject2.getString("success");
                // The flag is cleared and committed before navigating, whatever the success value.
                verification.session.editor.putBoolean(verification.session.prefVerification, false);
                verification.session.editor.commit();
                if (string3.equals("1")) {
                    verification.startActivity(new Intent(verification, Login.class));
                    // finishAffinity also closes the activities below this one in the task, so
                    // Back does not return here.
                    verification.finishAffinity();
                } else {
                    verification.startActivity(new Intent(verification, Register.class));
                    verification.finishAffinity();
                }
                // msg is shown for both outcomes.
                Toast.makeText(verification, string2, 0).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            verification.session.showStatusMessage(verification.getResources().getString(R.string.failed_try_again));
        }
        // Runs on every path, including after the catch.
        verification.progressDialog.dismiss();
    }
}
