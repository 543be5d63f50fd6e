/*
 * Loads a URL into the activity's web view on a white background when run; AdActivity.loadUrl
 * posts it to that view.
 */
package ly.persona.sdk;

import android.graphics.Color;

class LoadUrlRunnable implements Runnable
{
    final AdActivity activity;
    final String url;

    LoadUrlRunnable(AdActivity activity, String url)
    {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run()
    {
        activity.webView.setBackgroundColor(Color.WHITE);
        activity.webView.loadUrl(url);
    }

}
