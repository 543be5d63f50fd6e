// Stand-in for the YouTube Android Player API (com.google.android.youtube.player.YouTubePlayerView):
// Google ships that jar only as a zip, not through a package registry. The real view hands playing
// to the installed YouTube app over the network; here it reports the failure a device without them
// gets: SERVICE_MISSING without the YouTube app, NETWORK_ERROR with it.
package com.google.android.youtube.player;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The developer key is ignored and any Context is accepted, while the API's view must be created
 * in a YouTubeBaseActivity; onInitializationSuccess is never called.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        final YouTubeInitializationResult result = serviceInstalled()
                ? YouTubeInitializationResult.NETWORK_ERROR
                : YouTubeInitializationResult.SERVICE_MISSING;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationFailure(YouTubePlayerView.this, result);
            }
        });
    }

    private boolean serviceInstalled() {
        try {
            getContext().getPackageManager().getPackageInfo(YouTubeInitializationResult.SERVICE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
