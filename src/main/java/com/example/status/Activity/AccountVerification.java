/*
 * Collects a verification request. The picked image is copied into the cache dir, and its path is
 * kept in thumbnailPath. verifyAccount checks the four inputs in order, adds the saved user id and
 * the text fields to a signed request, encodes it in Base64 as a "data" form field, and posts it
 * as multipart with the document file. The picker result, the path field and the submit check
 * share state through thumbnailPath, so a document must be picked and copied before a submit can
 * pass.
 */
package com.example.status.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.status.Util.ApiConstants;
import com.example.status.Util.AppSession;
import com.example.status.Util.RequestSigner;
import com.example.status.Util.SignedRequests;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.rewardswin.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The request for a verified account: the user's full name, user name and a message, with a
 * picture of a document (picked through pickDocument), sent to "user_verification_request";
 * AccountVerificationResponseHandler clears the form and goes back.
 */
public class AccountVerification extends FontActivity {
    /**
     * Request code matched in onActivityResult; results with any other code are ignored.
     */
    private static final int PICK_DOCUMENT = 101;

    EditText nameInput, userNameInput, messageInput;
    /**
     * An empty string means no document yet; verifyAccount refuses to send while it is empty.
     */
    String thumbnailPath = "";
    TextView thumbnailLabel;
    ImageView thumbnailView;
    ProgressDialog progressDialog;
    AppSession activityHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_verification);
        activityHelper = new AppSession(this);
        progressDialog = new ProgressDialog(this);
        nameInput = findViewById(R.id.editText_name_av);
        userNameInput = findViewById(R.id.editText_userName_av);
        messageInput = findViewById(R.id.editText_message_av);
        thumbnailLabel = findViewById(R.id.textView_document_av);
        thumbnailView = findViewById(R.id.imageView_document_av);
        // Prefills the full name from the saved user name, or leaves the field blank when none is
        // stored.
        nameInput.setText(activityHelper.pref.getString(activityHelper.prefUserName, ""));
        findViewById(R.id.linearLayout_document_av).setOnClickListener(new VerificationClickListener(this));
        findViewById(R.id.button_submit_av).setOnClickListener(new SubmitClickListener(this));
    }

    /** Picks the document picture; onActivityResult keeps a copy of it as thumbnailPath. */
    void pickDocument() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_DOCUMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Proceeds only for this picker with an OK result and a content URI; a cancelled pick
        // changes nothing.
        if (requestCode == PICK_DOCUMENT && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // A fixed name in the cache dir, so each new pick overwrites the previous copy.
            File copy = new File(getCacheDir(), "verification_document.jpg");
            // try-with-resources closes both streams, even when the copy fails partway.
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                // Copies in chunks of up to 8192 bytes until read returns -1 at the end of the
                // stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                // Set only after the whole copy succeeds; on IOException the earlier path,
                // possibly empty, is kept.
                thumbnailPath = copy.getPath();
                thumbnailLabel.setText(uri.getLastPathSegment());
                // Loads the local copy rather than the URI, so the preview shows exactly the file
                // that will be uploaded.
                Glide.with(this).load(copy).placeholder(R.drawable.placeholder_landscape).into(thumbnailView);
            } catch (IOException e) {
                activityHelper.showMessage(getResources().getString(R.string.failed_try_again));
            }
        }
    }

    /** Checks the form and sends it with the document as a file part. */
    void verifyAccount(String fullName, String userName, String message, String documentPath) {
        // Checks run in this order and stop at the first failure, which alone gets focus and an
        // error; for example, an empty name hides any problem with the message.
        if (fullName.isEmpty()) {
            nameInput.requestFocus();
            nameInput.setError(getResources().getString(R.string.please_enter_name));
        } else if (userName.isEmpty()) {
            userNameInput.requestFocus();
            userNameInput.setError(getResources().getString(R.string.please_enter_user_name));
        } else if (message.isEmpty()) {
            messageInput.requestFocus();
            messageInput.setError(getResources().getString(R.string.please_enter_message));
        } else if (documentPath.isEmpty()) {
            activityHelper.showMessage(getResources().getString(R.string.please_select_document));
        } else if (activityHelper.isNetworkAvailable()) {
            progressDialog.setMessage(getResources().getString(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
            JsonObject request = SignedRequests.request(this, "user_verification_request");
            // The user id comes from preferences and defaults to null when none is saved.
            request.addProperty("user_id", activityHelper.pref.getString(activityHelper.prefUserId, null));
            request.addProperty("full_name", fullName);
            request.addProperty("user_name", userName);
            request.addProperty("user_message", message);
            RequestParams params = new RequestParams();
            // The whole signed JSON request travels Base64-encoded in the "data" field, next to
            // the file part.
            params.put("data", RequestSigner.encodeBase64(request.toString()));
            try {
                // Throws when the cached file no longer exists; the dialog is then dismissed and
                // nothing is posted.
                params.put("document", new File(documentPath));
            } catch (FileNotFoundException e) {
                progressDialog.dismiss();
                activityHelper.showMessage(getResources().getString(R.string.failed_try_again));
                return;
            }
            // Posted with a new AsyncHttpClient and these params instead of SignedRequests.post,
            // so the document goes as a multipart file part.
            new AsyncHttpClient().post(ApiConstants.BASE_URL, params, new AccountVerificationResponseHandler(this));
        } else {
            activityHelper.showMessage(getResources().getString(R.string.internet_connection));
        }
    }
}
