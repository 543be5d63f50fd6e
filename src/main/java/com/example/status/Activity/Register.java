/*
 * Drives registration as two server calls that share one ProgressDialog: onCreate asks for the OTP
 * setting, and sendRegistration later posts the details with that setting and a fresh token.
 * sendRegistration reads the name, email, password, phone and reference strings rather than the
 * views, so they must be copied from the inputs before it is called. Every request goes through
 * post, which shows the dialog without a cancel option; the response handlers get this activity
 * and can reach the dialog and fields from it.
 */
package com.example.status.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.example.status.Util.AppSession;
import com.example.status.Util.SignedRequests;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import java.util.UUID;

/**
 * Registration: asks the server whether an OTP is due ("otp_status", RegisterOtpResponseHandler,
 * which arms the register button), then sends the details ("user_register", RegisterResponseHandler)
 * and goes on to Verification, which completes the registration with the code.
 */
public class Register extends FontActivity {
    EditText nameInput, emailInput, passwordInput, phoneInput, referenceInput;
    /**
     * Copies of the input text, set before sendRegistration runs; they stay null until then.
     */
    String name, email, password, phone, reference;
    View verifyButton;
    ProgressDialog progressDialog;
    AppSession activityHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        activityHelper = new AppSession(this);
        activityHelper.initialize();
        progressDialog = new ProgressDialog(this);

        nameInput = findViewById(R.id.editText_name_register);
        emailInput = findViewById(R.id.editText_email_register);
        passwordInput = findViewById(R.id.editText_password_register);
        phoneInput = findViewById(R.id.editText_phone_register);
        referenceInput = findViewById(R.id.editText_reference_register);
        verifyButton = findViewById(R.id.button_register);

        if (activityHelper.isNetworkAvailable()) {
            // Without a network the OTP request is never sent, so only the message is shown and
            // nothing else is set up.
            post(signedRequest("otp_status"), new RegisterOtpResponseHandler(this));
        } else {
            activityHelper.showMessage(getResources().getString(R.string.internet_connection));
        }
    }

    /** Checks the fields read by RegisterClickListener, then sends them with the OTP setting. */
    void sendRegistration(String otpStatus) {
        // referenceInput has no check, so its error is not cleared and an empty code is sent as it
        // is.
        nameInput.setError(null);
        emailInput.setError(null);
        passwordInput.setError(null);
        phoneInput.setError(null);
        if (name.isEmpty()) {
            nameInput.requestFocus();
            nameInput.setError(getResources().getString(R.string.please_enter_name));
        } else if (email.isEmpty() || !android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailInput.requestFocus();
            emailInput.setError(getResources().getString(R.string.please_enter_email));
        } else if (password.isEmpty()) {
            passwordInput.requestFocus();
            passwordInput.setError(getResources().getString(R.string.please_enter_password));
        } else if (phone.isEmpty()) {
            phoneInput.requestFocus();
            phoneInput.setError(getResources().getString(R.string.please_enter_phone));
        } else if (activityHelper.isNetworkAvailable()) {
            // A new random UUID per attempt; it goes into the request and to
            // RegisterResponseHandler, so the reply step works with the same value.
            String token = UUID.randomUUID().toString();
            JsonObject request = signedRequest("user_register");
            request.addProperty("name", name);
            request.addProperty("email", email);
            request.addProperty("password", password);
            request.addProperty("phone", phone);
            // Sent under the user_refrence_code key exactly as spelled here.
            request.addProperty("user_refrence_code", reference);
            request.addProperty("otp_status", otpStatus);
            request.addProperty("token", token);
            post(request, new RegisterResponseHandler(this, token));
        } else {
            activityHelper.showMessage(getResources().getString(R.string.internet_connection));
        }
    }

    private JsonObject signedRequest(String methodName) {
        // Every request from this screen is built for this activity under the given method name.
        return SignedRequests.request(this, methodName);
    }

    private void post(JsonObject request, AsyncHttpResponseHandler handler) {
        // The dialog is shown before sending and cannot be cancelled; nothing here hides it, so
        // the handler passed in must dismiss it.
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        SignedRequests.post(request, handler);
    }
}
