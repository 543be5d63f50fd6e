/*
 * Shows a fullscreen screen with a YouTube player view and a WebView, both driven by the app's
 * shared preferences. onCreate inflates the layout, goes fullscreen, wires the exit image, opens
 * the preferences, registers the player with the activity lifecycle and attaches its listener
 * through setupPlayer, then loads a page whose id parameter comes from the stored "song1" value.
 */
package com.example.status.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.rewardswin.R;

import app.data.AppConfig;

public class AYoutubefull extends AppCompatActivity {


    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;


    // youtube video player
    YouTubePlayerView playerView;
    WebView webView;
    ProgressBar progressBar;








    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ayoutubefull);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ImageView exit = findViewById(R.id.exit);
        exit.setOnClickListener(new CloseClickListener(this));


        // Opened before the WebView setup because the page URL below reads "song1" from these
        // preferences.
        prefs = getApplicationContext().getSharedPreferences(AppConfig.sharedValueKey, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();






        playerView = findViewById(R.id.youtube_player_view);
        // YouTubePlayerView is a lifecycle observer, so adding it here lets it follow this
        // activity's lifecycle events.
        getLifecycle().addObserver(playerView);
        setupPlayer();








        webView = findViewById(R.id.webweb);
        progressBar = findViewById(R.id.progressBar1);
        // When no "song1" value is stored, the id parameter is left empty.
        webView.loadUrl(AppConfig.local("https://status.example/you.php?id=")+ prefs.getString("song1", ""));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setVerticalScrollBarEnabled(false);
        // This client replaces the one set two lines above, since a WebView keeps only the last
        // client given.
        webView.setWebViewClient(new PageWebViewClient(this));






    }

    public void setupPlayer() {
        playerView.addYouTubePlayerListener(new SongCallback(this));


    }


}
