/*
 * Shows the privacy policy screen. onCreate builds the layout and the toolbar, starts the session
 * and a banner ad, and then calls loadPrivacyPolicy only when the network is up. Otherwise it
 * shows a connection message instead. loadPrivacyPolicy makes the progress bar visible, then posts
 * a signed, Base64-encoded request. The reply goes to PrivacyPolicyResponseHandler, which gets
 * this activity.
 */
package com.example.status.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.material.appbar.MaterialToolbar;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.rewardswin.R;

public class PrivacyPolice extends androidx.appcompat.app.AppCompatActivity {

    com.example.status.Util.AppSession session;
    WebView webView;
    ProgressBar progressBar;
    public MaterialToolbar toolbar;
    
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so the views inflated for this activity go through
        // its interceptors.
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        session = new com.example.status.Util.AppSession(this);
        // The session must be initialized before showBannerAd, isNetworkAvailable and showMessage
        // use it.
        session.initialize();
        
        /* Toolbar */
        toolbar = findViewById(R.id.toolbar_privacy_policy);
        toolbar.setTitle(getResources().getString(R.string.privacy_policy));
        setSupportActionBar(toolbar);
        // The up arrow turns into an onSupportNavigateUp call, which this class sends on to
        // onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        progressBar = findViewById(R.id.progressBar_privacy_policy);
        webView = findViewById(R.id.webView_privacy_policy);

        LinearLayout linearLayout = findViewById(R.id.linearLayout_privacy_policy);
        session.showBannerAd(linearLayout);

        // With no network, no request is made and the web view stays empty.
        if (session.isNetworkAvailable()) {
            loadPrivacyPolicy();
        } else {
            session.showMessage(getResources().getString(R.string.internet_connection));
        }
    }
    
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    
    public void loadPrivacyPolicy() {
        progressBar.setVisibility(View.VISIBLE);

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        // Gson turns the RequestSigner's fields into a JSON tree; the cast needs that tree to be
        // an object.
        com.google.gson.JsonObject jsonPayload = (com.google.gson.JsonObject) new com.google.gson.Gson()
                .toJsonTree(new com.example.status.Util.RequestSigner(this));
        jsonPayload.addProperty("method_name", "app_privacy_policy");

        // The whole JSON text is Base64-encoded and sent as one form field named data.
        requestParams.put("data", com.example.status.Util.RequestSigner.encodeBase64(jsonPayload.toString()));
        client.post(com.example.status.Util.ApiConstants.BASE_URL, requestParams, new PrivacyPolicyResponseHandler(this));
    }
}
