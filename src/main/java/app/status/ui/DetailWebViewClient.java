/*
 * Navigation client for the status detail's WebView: it loads each requested address itself and
 * makes the view visible when a page ends.
 */
package app.status.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the detail screen's embedded player page and the links it opens inside its WebView, and
 * shows the WebView once a page has loaded.
 */
class DetailWebViewClient extends WebViewClient {
    final StatusDetailFragment fragment;

    DetailWebViewClient(StatusDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true marks the navigation as handled here, so WebView does not load the
        // address a second time.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // A page can finish after the fragment has detached; in that case the view is left as it
        // is.
        if (fragment.getActivity() != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
