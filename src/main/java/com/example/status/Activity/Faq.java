package com.example.status.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.example.status.Util.ApiConstants;
import com.example.status.Util.AppSession;
import com.example.status.Util.RequestSigner;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.rewardswin.R;

/**
 * Shows the FAQ fetched from the server. Loading starts only if a network is available when the
 * screen is created.
 */
public class Faq extends androidx.appcompat.app.AppCompatActivity {
    private LinearLayout contentLayout;
    public MaterialToolbar toolbar;
    WebView webView;
    MaterialTextView noDataText;
    ProgressBar progressBar;
    AppSession helper;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        helper = new AppSession(this);
        // init() runs before any other helper call below.
        helper.initialize();

        toolbar = findViewById(R.id.toolbar_faq);
        toolbar.setTitle(getResources().getString(R.string.faq));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        contentLayout = findViewById(R.id.linearLayout_faq);
        webView = findViewById(R.id.webView_faq);
        progressBar = findViewById(R.id.progressBar_faq);
        noDataText = findViewById(R.id.textView_noData_found_faq);
        // Runs after contentLayout is looked up, because that view is passed in.
        helper.showBannerAd(contentLayout);

        if (helper.isNetworkAvailable()) {
            loadFaq();
        } else {
            // With no network, no request is sent and the progress bar stays hidden.
            helper.showMessage(getResources().getString(R.string.internet_connection));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Behaves like the back key and returns true.
        onBackPressed();
        return true;
    }

    /**
     * Posts method_name "app_faq" inside the signed payload, Base64-encoded as the "data" form
     * field. Nothing in this class hides the progress bar again.
     */
    public void loadFaq() {
        progressBar.setVisibility(View.VISIBLE);
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        com.google.gson.JsonObject requestPayload = (com.google.gson.JsonObject) new com.google.gson.Gson().toJsonTree(new RequestSigner(Faq.this));
        requestPayload.addProperty("method_name","app_faq");
        params.put("data", RequestSigner.encodeBase64(requestPayload.toString()));
        client.post(ApiConstants.BASE_URL, params, new FaqResponseHandler(this));
    }
}
