// Stand-in for the YouTube Android Player API (com.google.android.youtube.player.YouTubeBaseActivity):
// Google ships that jar only as a zip, not through a package registry. The base of activities that
// host a YouTubePlayerView.
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Empty here, while the API's activity relays lifecycle events to its player views.
 */
public class YouTubeBaseActivity extends Activity {
}
