/*
 * Lets a user request a password reset by email. onCreate sets up the session helper, a progress
 * dialog, a hidden soft keyboard, the toolbar and the submit button. The button's clicks go to a
 * ForgetPasswordClickListener that holds this activity. Neither isValidEmail nor
 * requestPasswordReset is called within this class. requestPasswordReset shows a loading dialog
 * that can't be cancelled and posts a signed forgot_pass request whose reply goes to
 * ForgetPasswordResponseHandler.
 */
package com.example.status.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Patterns;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.example.status.Util.ApiConstants;
import com.example.status.Util.AppSession;
import com.example.status.Util.RequestSigner;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.rewardswin.R;

public class ForgetPassword extends androidx.appcompat.app.AppCompatActivity {
    AppSession helper;
    public MaterialToolbar toolbar;
    TextInputEditText emailInput;
    private MaterialButton submitButton;
    ProgressDialog progressDialog;
    InputMethodManager inputMethodManager;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        helper = new AppSession(this);
        helper.initialize();

        progressDialog = new ProgressDialog(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Keeps the keyboard closed when the screen opens, even though the email field can take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // toolbar
        toolbar = findViewById(R.id.toolbar_fp);
        toolbar.setTitle(getResources().getString(R.string.forget_password));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        emailInput = findViewById(R.id.editText_fp);
        submitButton = findViewById(R.id.button_fp);
        submitButton.setOnClickListener(new ForgetPasswordClickListener(this));
    }

    // go back
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    boolean isValidEmail(String email) {
        return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public void requestPasswordReset(String email) {
        // The dialog is shown before its message is set. setCancelable(false) stops back presses
        // and outside taps from closing it while the request runs, and nothing in this class
        // closes it.
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        com.google.gson.JsonObject requestPayload = (com.google.gson.JsonObject) new com.google.gson.Gson().toJsonTree(new RequestSigner(ForgetPassword.this));
        // Same envelope as the FAQ request: the signer's fields plus method_name and the email,
        // sent Base64 encoded in the "data" field; the email is sent exactly as passed, without
        // trimming.
        requestPayload.addProperty("method_name", "forgot_pass");
        requestPayload.addProperty("email", email);
        params.put("data", RequestSigner.encodeBase64(requestPayload.toString()));
        client.post(ApiConstants.BASE_URL, params, new ForgetPasswordResponseHandler(this));
    }
}
