package com.example.status.Activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView client for AYoutubefull that hides the progress bar once loading ends.
 */
class PageWebViewClient extends WebViewClient {

    final AYoutubefull owner;

    PageWebViewClient(AYoutubefull owner) { this.owner = owner; }

    @Override
    public void onPageFinished(WebView view, String url) {
        owner.progressBar.setVisibility(View.INVISIBLE);
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Any load error swaps the page for a bundled error page from the app assets.
        owner.webView.loadUrl("file:///android_asset/http://app.example/API/error.php");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the WebView from following links, so it stays on the loaded page.
        return true;
    }
}
