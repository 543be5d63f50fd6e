package ly.persona.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ly.persona.sdk.impression.AdListener;
import ly.persona.sdk.util.DeviceInfo;

/**
 * The Ad Activity - to display campaign content
 */
abstract class AdActivity<AD extends BaseAd> extends Activity
{
    /**
     * The root layout - to hold other layouts
     */
    protected RelativeLayout rootLayout;
    /**
     * The Test mode label - to notify that the test mod is active
     */
    protected TextView testModeLabel;
    /**
     * The Web view - holder for HTML content
     */
    protected WebView webView;
    /**
     * The Progress bar - loading indicator
     */
    protected ProgressBar progressBar;
    /**
     * The Ad - holder for visual target object
     */
    protected AD ad;
    /**
     * The Finished - flag that indicates that process is done
     */
    protected boolean finished;

    protected void initLayout (Bundle savedInstanceState)
    {
        // Runs first, because building the layout loads content, and that reads
        // getAd().getAdType().
        setupAd();

        // The theme is applied before setContentView so it takes effect for the content.
        setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        rootLayout = new RelativeLayout(this);
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        setupLayout(rootLayout, savedInstanceState);

        // Added after setupLayout, so the label is the last child and draws above the web view.
        showTestMode();

        setContentView(rootLayout);
    }

    protected void onAdResult ()
    {
    }

    /**
     * Loads the content.
     */
    protected void loadContent ()
    {
        loadHtmlUrl();
    }

    protected WebViewClient createWebViewClient ()
    {
        return new ActivityWebViewClient(this);
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode)
        {
            // Only request code 138 is routed to onAdResult; other codes are ignored.
            case 138:
                onAdResult();
                break;
        }
    }

    @Override
    public void onBackPressed ()
    {
        super.onBackPressed();
    }

    /**
     * Same effect as reportClick.
     */
    @JavascriptInterface
    @Deprecated
    public void click ()
    {
        reportClick();
    }

    /**
     * Finishing triggers onDestroy, which tears down the web view and calls onClose.
     */
    @JavascriptInterface
    public void closeAd ()
    {
        finish();
    }

    /**
     * Creates the web chrome client
     *
     * @return the web chrome client
     */
    protected WebChromeClient createChromeClient ()
    {
        return new ActivityWebChromeClient(this);
    }

    /**
     * Both arguments are ignored; this always calls replay.
     */
    @JavascriptInterface
    @Deprecated
    public void doAction (String action, String value)
    {
        replay();
    }

    /**
     * Loads an HTML content by the url.
     */
    protected void loadHtmlUrl ()
    {
        if (webView != null)
        {
            String adType = getAd().getAdType();

            // getAdType supplies the URL here. An empty value closes the activity instead of
            // loading.
            if (TextUtils.isEmpty(adType))
            {
                finish();
            }
            else
            {
                webView.loadUrl(adType);
            }
        }
    }

    /**
     * Loads an HTML content by some raw string.
     */
    protected void loadHtmlData ()
    {
        if (webView != null)
        {
            String adType = getAd().getAdType();

            if (TextUtils.isEmpty(adType))
            {
                finish();
            }
            else
            {
                // Loaded with a placeholder base URL and an empty history URL.
                webView.loadDataWithBaseURL("fake://not/needed", adType, "text/html", "UTF-8", "");
            }
        }
    }

    /**
     * Loads an HTML content by some raw string.
     */
    protected void loadHtmlDataRaw ()
    {
        if (webView != null)
        {
            String adType = getAd().getAdType();

            if (TextUtils.isEmpty(adType))
            {
                finish();
            }
            else
            {
                //load data without a base url
                webView.loadData(adType, "text/html", "UTF-8");
            }
        }
    }

    /**
     * Gets listener.
     *
     * @return the listener
     */
    protected AdListener getAdListener ()
    {
        return getAd().getListener();
    }

    /**
     * Gets the ad shown by this activity.
     *
     * @return the ad
     */
    protected abstract AD getAd ();

    /**
     * Shows progress indicator.
     */
    protected void showProgress ()
    {
        if (progressBar != null)
        {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides progress indicator.
     */
    protected void hideProgress ()
    {
        if (progressBar != null)
        {
            progressBar.setVisibility(View.GONE);
        }
    }

    protected void showTestMode ()
    {
        // The label is created once and kept. It is added only when rootLayout exists and the
        // manager flag is set.
        if (testModeLabel == null)
        {
            testModeLabel = new TextView(this);
            testModeLabel.setText("TEST MODE");
            testModeLabel.setTextColor(Color.WHITE);
            testModeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            testModeLabel.setShadowLayer(1.5f, 5f, 5f, Color.BLACK);
            // ARGB value: alpha 0x59 (89 of 255, about 35%) over light grey.
            testModeLabel.setBackgroundColor(Color.parseColor("#59c0c0c0"));
        }

        if (rootLayout != null && CampaignManager.getInstance().isFlagSet())
        {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            rootLayout.addView(testModeLabel, lp);
        }
    }

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Set for the lifetime of this activity; onDestroy clears it.
        getAd().setClicked(true);

        initLayout(savedInstanceState);

        onCreateExtra();
    }

    /**
     * Runs once the layout is set up, at the end of onCreate.
     */
    protected void onCreateExtra ()
    {
    }

    @Override
    protected void onDestroy ()
    {
        // Order: web view torn down, clicked flag cleared, super.onDestroy, then onClose last.
        destroyWebView();

        AD ad = getAd();
        if (ad != null)
        {
            ad.setClicked(false);
        }

        super.onDestroy();

        AdListener listener = getAdListener();

        if (listener != null)
        {
            listener.onClose();
        }
    }

    protected void destroyWebView ()
    {
        if (webView != null)
        {
            // The cache is cleared with disk files included before the view is destroyed.
            webView.clearHistory();
            webView.clearCache(true);
            webView.freeMemory();
            webView.destroy();
            // Nulled so the loadHtml* methods, which check for null, skip afterwards.
            webView = null;
        }
    }

    @JavascriptInterface
    public void skipAd ()
    {
        finish();
    }

    /**
     * Prepares the ad before the layout is built.
     */
    protected abstract void setupAd ();

    protected void setupWebView (RelativeLayout layout)
    {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        webView = new WebView(this);
        DeviceInfo.setupWebView(this, webView);
        // Clients are set before loadContent so the first load already goes through them.
        webView.setWebViewClient(createWebViewClient());
        webView.setWebChromeClient(createChromeClient());

        loadContent();

        layout.addView(webView, layoutParams);
    }

    protected void loadUrl (final String url)
    {
        if (!TextUtils.isEmpty(url))
        {
            // webView must be non-null here; only the URL is checked.
            webView.post(new LoadUrlRunnable(this, url));
        }
    }

    /**
     * Setup layout components.
     *
     * @param layout the layout to work with
     * @param state  the state handle, may be null
     */
    protected void setupLayout (RelativeLayout layout, Bundle state)
    {
        setupWebView(layout);

        // Present only if created before this point. Bringing it to the front keeps it above the
        // web view that was just added.
        if (progressBar != null)
        {
            progressBar.bringToFront();
        }
    }

    protected void openGooglePlay (String androidAppId)
    {
        try
        {
            DeviceInfo.openInStore(this, androidAppId);
        }
        catch (Throwable error)
        {
            // Store failures are only logged here; openUrl opens the store itself, so that it can
            // fall back to a plain URL open.
            CampaignManager.getInstance().restClient.reportError(error, "Google Play opening failed with androidAppId: " + androidAppId);
        }
    }

    /**
     * Setup progress bar for current layout.
     *
     * @param layout the layout to hold progress bar
     */
    protected void setupProgressBar (RelativeLayout layout)
    {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        progressBar = new ProgressBar(getApplicationContext());
        progressBar.setLayoutParams(layoutParams);
        // Starts hidden; showProgress reveals it.
        progressBar.setVisibility(View.GONE);

        layout.addView(progressBar);
    }

    /**
     * Method used to open url from application context
     *
     * @param url the url to open
     */
    protected void openUrl (String url)
    {
        // The lookbehind pattern takes the value of an id parameter after ? or &, up to the next &
        // or newline. For example, ...?id=com.example.app&hl=en gives com.example.app.
        try
        {
            //extract package name from url
            Pattern getId = Pattern.compile("(?<=[?&]id=)[^&\\n]+");
            Matcher toId = getId.matcher(url);

            //group() throws when no id was found, which falls back to opening the url
            toId.find();
            DeviceInfo.openInStore(this, toId.group(0));
        }
        catch (Throwable error)
        {
            //if something not processed here - just call through default mechanism
            try
            {
                // Reached when the URL has no id parameter and group() throws.
                DeviceInfo.openUrl(this, url);
            }
            catch (Throwable e)
            {
                CampaignManager.getInstance().restClient.reportError(e, "Google Play opening failed with url: " + url);
            }
        }
    }

    /**
     * Called from JavaScript to replay the ad.
     */
    @JavascriptInterface
    public void replay ()
    {
    }

    /**
     * Called from JavaScript to report a click.
     */
    @JavascriptInterface
    public void reportClick ()
    {
    }

    /**
     * Called from JavaScript to report that the ad is finished.
     */
    @JavascriptInterface
    public void reportFinished ()
    {
    }

}
