/*
 * Shows a user's account status in answer to an "account_status" notification. onCreate binds the
 * loading and content views, the banner and the text and image views the reply is shown in, and
 * wires the close button to SuspendClickListener. The user id comes from the "id" extra, or, when
 * that is missing, from the logged-in user stored in the session. A signed "user_suspend" request
 * then carries that id to SuspendResponseHandler. Offline, only a message is shown and no request
 * is made.
 */
package com.example.status.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.status.Util.AppSession;
import com.example.status.Util.SignedRequests;
import com.google.gson.JsonObject;
import com.rewardswin.R;

/**
 * The account-status notice (opened from an "account_status" notification with extra "id", the
 * user's id): "user_suspend" gives the user's name, picture, date and the server's message;
 * SuspendResponseHandler shows it, active or suspended. The close button leaves the app.
 */
public class Suspend extends FontActivity {
    View loadingLayout, contentLayout, suspendBanner;
    ImageView profileImage;
    TextView statusText, messageText, userNameText, dateText, msgText;
    ProgressBar progressBar;
    AppSession helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suspend);
        helper = new AppSession(this);
        loadingLayout = findViewById(R.id.linearLayout_loading_suspend);
        contentLayout = findViewById(R.id.linearLayout_suspend);
        suspendBanner = findViewById(R.id.textView_banner_suspend);
        profileImage = findViewById(R.id.imageView_suspend);
        statusText = findViewById(R.id.textView_status_suspend);
        messageText = findViewById(R.id.textView_message_suspend);
        userNameText = findViewById(R.id.textView_userName_suspend);
        dateText = findViewById(R.id.textView_date_suspend);
        msgText = findViewById(R.id.textView_msg_suspend);
        progressBar = findViewById(R.id.progressBar_suspend);
        findViewById(R.id.button_close_suspend).setOnClickListener(new SuspendClickListener(this));

        // The extra names the account the notice is about; without it the session's own user id is
        // used, which is null when no one has logged in.
        String userId = getIntent().getStringExtra("id");
        if (userId == null) {
            userId = helper.pref.getString(helper.prefUserId, null);
        }
        if (helper.isNetworkAvailable()) {
            // The bar is shown only when a request goes out; offline it never appears.
            progressBar.setVisibility(View.VISIBLE);
            JsonObject request = SignedRequests.request(this, "user_suspend");
            request.addProperty("user_id", userId);
            SignedRequests.post(request, new SuspendResponseHandler(this));
        } else {
            helper.showMessage(getResources().getString(R.string.internet_connection));
        }
    }
}
