/*
 * Decides where the app goes at start. onCreate starts the push client, opens the shared
 * preferences, builds a Google sign-in client and keeps the opening intent's "type" and "id"
 * extras. onResume schedules SplashNavigator 1.5 seconds later and onPause cancels it, so routing
 * runs only while the screen stays in front and is scheduled again on each return. SplashNavigator
 * works from the fields here and calls openMain or the login methods. login posts a signed
 * "user_login" request, and SplashResponseHandler handles the reply with the login type it was
 * given.
 */
package com.example.status.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import com.example.status.Util.AppSession;
import com.example.status.Util.SignedRequests;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.gson.JsonObject;
import com.onesignal.OneSignal;
import com.rewardswin.R;

import app.data.AppConfig;

/**
 * The start screen: after a short pause SplashNavigator routes by the notification that opened
 * the app (extras "type" and "id") or by the session: a logged-in user is logged in again in the
 * background (SplashResponseHandler), a pending registration goes to Verification, a first launch
 * to Login, anyone else to MainActivity.
 */
public class SplashScreen extends FontActivity {
    /**
     * Mirrors the lifecycle: false from onResume, true from onPause.
     */
    boolean isPaused;
    String notificationType, suspendId;
    AppSession util;
    SharedPreferences settings;
    ProgressBar progressBar;
    GoogleSignInClient googleSignInClient;
    /**
     * Bound to the main looper, so the navigator runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The same instance is both posted and removed, which is what lets removeCallbacks in onPause
     * find the pending run.
     */
    private final SplashNavigator navigator = new SplashNavigator(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // the push client every start of the app goes through here; its user is tagged at login
        OneSignal.startInit(getApplicationContext()).init();
        util = new AppSession(this);
        settings = getApplicationContext().getSharedPreferences(AppConfig.sharedValueKey, Context.MODE_PRIVATE);
        progressBar = findViewById(R.id.progressBar_splash);
        // Asks for the account e-mail on top of the default sign-in.
        googleSignInClient = GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build());

        notificationType = getIntent().getStringExtra("type");
        // Empty rather than null when the extra is missing, so later comparisons need no null
        // check; suspendId may still be null.
        if (notificationType == null) {
            notificationType = "";
        }
        suspendId = getIntent().getStringExtra("id");
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        // Posting on every resume restarts the 1500 ms wait each time the screen comes back.
        handler.postDelayed(navigator, 1500);
    }

    @Override
    protected void onPause() {
        isPaused = true;
        // Without this the navigator could start another screen after the splash has left the
        // foreground.
        handler.removeCallbacks(navigator);
        super.onPause();
    }

    /** MainActivity, with the notification's extras (type, id, status_type, title) it opens. */
    void openMain() {
        // putExtras copies every extra of the intent that opened the splash, so a notification's
        // extras reach MainActivity unchanged.
        startActivity(new Intent(this, MainActivity.class).putExtras(getIntent()));
        // Closes the splash and any screens below it in the same task, so back from MainActivity
        // does not return here.
        finishAffinity();
    }

    /** Logs the Google user in again with the identity stored at the last login. */
    void googleLogin() {
        // Login id and email default to null and the name to an empty string when nothing was
        // stored.
        login(util.pref.getString(util.prefLoginId, null), util.pref.getString(util.prefUserName, ""),
                util.pref.getString(util.prefEmail, null), "google");
    }

    /** Logs the Facebook user in again with the identity stored at the last login. */
    void facebookLogin() {
        login(util.pref.getString(util.prefLoginId, null), util.pref.getString(util.prefUserName, ""),
                util.pref.getString(util.prefEmail, null), "facebook");
    }

    /** Posts "user_login" of the stored session (type normal sends the stored password). */
    void login(String id, String name, String email, String type) {
        progressBar.setVisibility(View.VISIBLE);
        JsonObject request = SignedRequests.request(this, "user_login");
        request.addProperty("type", type);
        request.addProperty("auth_id", id);
        request.addProperty("name", name);
        request.addProperty("email", email);
        // Sent for every type; for google and facebook it is whatever password is stored, or an
        // empty string.
        request.addProperty("password", util.pref.getString(util.prefPassword, ""));
        // The handler gets the type so it knows which kind of login the reply answers.
        SignedRequests.post(request, new SplashResponseHandler(this, type));
    }
}
