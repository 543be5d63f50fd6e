/*
 * Builds the about screen. It binds the views, then posts a signed "app_about" request only when
 * the network is up. It leaves all filling and link wiring to AboutResponseHandler, which reaches
 * into this activity's fields.
 */
package com.example.status.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.status.Util.AppSession;
import com.example.status.Util.SignedRequests;
import com.google.android.material.appbar.MaterialToolbar;
import com.rewardswin.R;

/**
 * Shows the app's about page from the server; AboutResponseHandler fills it and wires the email, phone and
 * website rows.
 */
public class AboutUs extends ToolbarActivity {
    /**
     * Package-private with the views below, because AboutResponseHandler reads and sets them
     * directly.
     */
    AppSession helper;
    public MaterialToolbar toolbar;
    TextView appNameText, versionText, authorText, emailText, phoneText, websiteText;
    WebView webView;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        helper = new AppSession(this);
        helper.initialize();

        toolbar = setUpToolbar(R.id.toolbar_about_us, R.string.about_us);

        appNameText = findViewById(R.id.textView_app_name_about_us);
        versionText = findViewById(R.id.textView_version_about_us);
        authorText = findViewById(R.id.textView_author_about_us);
        emailText = findViewById(R.id.textView_email_about_us);
        phoneText = findViewById(R.id.textView_phone_about_us);
        websiteText = findViewById(R.id.textView_website_about_us);
        webView = findViewById(R.id.webView_about_us);
        progressBar = findViewById(R.id.progressBar_about_us);

        // When offline, no request is sent, the progress bar is never shown and the rows stay as
        // the layout defines them.
        if (helper.isNetworkAvailable()) {
            loadAbout();
        } else {
            helper.showMessage(getResources().getString(R.string.internet_connection));
        }
    }

    private void loadAbout() {
        // Shown before the request so the handler's GONE in either callback always closes it.
        progressBar.setVisibility(View.VISIBLE);
        com.google.gson.JsonObject requestPayload = SignedRequests.request(AboutUs.this, "app_about");
        SignedRequests.post(requestPayload, new AboutResponseHandler(this));
    }
}
