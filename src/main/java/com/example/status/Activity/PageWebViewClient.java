/*
 * Drives the web view on the video screen. It hides the progress bar when a page finishes,
 * replaces the page with a retry message on a load error, and keeps link taps from navigating.
 */
package com.example.status.Activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rewardswin.R;

class PageWebViewClient extends WebViewClient {

    final AYoutubefull owner;

    PageWebViewClient(AYoutubefull owner) { this.owner = owner; }

    @Override
    public void onPageFinished(WebView view, String url) {
        // INVISIBLE rather than GONE keeps the bar's layout space, so the page does not shift.
        owner.progressBar.setVisibility(View.INVISIBLE);
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Any load error swaps the page for the retry message.
        owner.webView.loadData(owner.getString(R.string.failed_try_again), "text/html", "UTF-8");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView the load was handled, and nothing here loads the URL,
        // so tapped links do not navigate.
        return true;
    }
}
