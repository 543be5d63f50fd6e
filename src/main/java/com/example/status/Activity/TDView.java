/*
 * Shows a document at a server-given address in a web view. The settings lay the page out at its
 * own width and zoom it out to fit the screen, with pinch zoom allowed. The WebViewClient hides
 * the progress bar when a page finishes loading, and because a client is set, links followed in
 * the page load inside this view instead of a browser. The up button acts like back.
 */
package com.example.status.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.google.android.material.appbar.MaterialToolbar;
import com.rewardswin.R;

/**
 * Opens the document at the "path" extra (an address the server gave, e.g. a payment receipt or a
 * verification document) in a web view, zoomable, with a progress bar until it has loaded.
 */
public class TDView extends FontActivity {
    public MaterialToolbar toolbar;
    WebView webView;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_td_view);

        toolbar = findViewById(R.id.toolbar_td_view);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        progressBar = findViewById(R.id.progressBar_td_view);
        webView = findViewById(R.id.webView_td_view);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // onPageFinished fires for every finished load, including redirects, so the bar hides at
        // the first one and is never shown again.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("path"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
