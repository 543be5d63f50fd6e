package com.example.status.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.EditText;

import com.example.status.Util.ApiConstants;
import com.example.status.Util.AppSession;
import com.example.status.Util.RequestSigner;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.rewardswin.R;

/**
 * Completes a registration: the code the server sent, with the details Register stored in the
 * session, goes to "user_verification"; VerificationResponseHandler clears the pending flag and
 * goes on to Login (or back to Register).
 */
public class Verification extends FontActivity {
    AppSession session;
    ProgressDialog progressDialog;
    private EditText codeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        session = new AppSession(this);
        progressDialog = new ProgressDialog(this);
        codeInput = findViewById(R.id.editText_code_verification);
        findViewById(R.id.button_verification).setOnClickListener(v -> verify());
    }

    private void verify() {
        String code = codeInput.getText().toString();
        if (code.isEmpty()) {
            codeInput.requestFocus();
            codeInput.setError(getResources().getString(R.string.please_enter_code));
            return;
        }
        if (!session.isNetworkAvailable()) {
            session.showMessage(getResources().getString(R.string.internet_connection));
            return;
        }
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        JsonObject request = (JsonObject) new Gson().toJsonTree(new RequestSigner(this));
        request.addProperty("method_name", "user_verification");
        request.addProperty("name", session.pref.getString(session.prefUserName, ""));
        request.addProperty("email", session.pref.getString(session.prefEmail, ""));
        request.addProperty("password", session.pref.getString(session.prefPassword, ""));
        request.addProperty("phone", session.pref.getString(session.phoneKey, ""));
        request.addProperty("user_refrence_code", session.pref.getString(session.referenceKey, ""));
        request.addProperty("token", session.pref.getString(session.tokenKey, ""));
        request.addProperty("verification_code", code);
        RequestParams params = new RequestParams();
        params.put("data", RequestSigner.encodeBase64(request.toString()));
        new AsyncHttpClient().post(ApiConstants.BASE_URL, params, new VerificationResponseHandler(this));
    }
}
