/*
 * Reference-code screen. The button reads the input at click time and passes it to applyCode.
 * applyCode rejects blank input, checks the network, shows a non-cancelable dialog and posts the
 * trimmed code with the saved user id. The reply goes to EnterReferenceCodeResponseHandler.
 */
package com.example.status.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.EditText;

import com.example.status.Util.AppSession;
import com.example.status.Util.SignedRequests;
import com.google.android.material.appbar.MaterialToolbar;
import com.rewardswin.R;

/**
 * Applies another user's reference code to the logged-in user; on success
 * EnterReferenceCodeResponseHandler opens MainActivity.
 */
public class EnterReferenceCode extends FontActivity {
    AppSession helper;
    public MaterialToolbar toolbar;
    ProgressDialog progressDialog;
    EditText codeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_reference_code);
        helper = new AppSession(this);
        helper.initialize();

        toolbar = findViewById(R.id.toolbar_enter_reference_code);
        // Sets the title on the toolbar itself before it becomes the action bar.
        toolbar.setTitle(getResources().getString(R.string.reference_code));
        setSupportActionBar(toolbar);

        progressDialog = new ProgressDialog(this);
        codeInput = findViewById(R.id.editText_enter_reference_code);
        // The text is read when clicked, so the latest input is applied.
        findViewById(R.id.button_enter_reference_code).setOnClickListener(v -> applyCode(codeInput.getText().toString()));
    }

    void applyCode(String code) {
        // Trimmed, so input of only spaces counts as empty.
        if (code.trim().isEmpty()) {
            helper.showMessage(getResources().getString(R.string.please_enter_reference_code));
        } else if (helper.isNetworkAvailable()) {
            // Non-cancelable so the dialog can't be dismissed while the request runs.
            progressDialog.show();
            progressDialog.setMessage(getResources().getString(R.string.loading));
            progressDialog.setCancelable(false);
            com.google.gson.JsonObject requestPayload = SignedRequests.request(EnterReferenceCode.this, "apply_user_refrence_code");
            // Defaults to an empty string when no user id is saved.
            requestPayload.addProperty("user_id", helper.pref.getString(helper.prefUserId, ""));
            // Sent trimmed; for example " AB12 " is sent as "AB12".
            requestPayload.addProperty("user_refrence_code", code.trim());
            SignedRequests.post(requestPayload, new EnterReferenceCodeResponseHandler(this));
        } else {
            helper.showMessage(getResources().getString(R.string.internet_connection));
        }
    }
}
