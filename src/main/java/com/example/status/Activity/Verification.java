/*
 * Collects the emailed code and completes a registration. verify first checks locally: an empty
 * code marks the field and an offline device gets a message. Only then does it show the progress
 * dialog and post "user_verification" to VerificationResponseHandler. Besides the code, the
 * request carries the name, email, password, phone, reference code and token read from the session
 * Register filled, and any value not stored is sent as an empty string.
 */
package com.example.status.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.EditText;

import com.example.status.Util.AppSession;
import com.example.status.Util.SignedRequests;
import com.google.gson.JsonObject;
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
        // Returning before the network check means an empty code never leads to a request.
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
        // Not cancelable, so the dialog stays up until something calls dismiss.
        progressDialog.setCancelable(false);
        progressDialog.show();
        JsonObject request = SignedRequests.request(this, "user_verification");
        request.addProperty("name", session.pref.getString(session.prefUserName, ""));
        request.addProperty("email", session.pref.getString(session.prefEmail, ""));
        request.addProperty("password", session.pref.getString(session.prefPassword, ""));
        request.addProperty("phone", session.pref.getString(session.phoneKey, ""));
        request.addProperty("user_refrence_code", session.pref.getString(session.referenceKey, ""));
        request.addProperty("token", session.pref.getString(session.tokenKey, ""));
        request.addProperty("verification_code", code);
        SignedRequests.post(request, new VerificationResponseHandler(this));
    }
}
