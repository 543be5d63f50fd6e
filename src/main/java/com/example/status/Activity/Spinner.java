/*
 * Runs the wheel screen with two AppSession objects: util for prefs, messages and the network
 * check, and helper, built with a SpinnerSelectionListener, for the gate in front of each spin.
 * onCreate hides the spin button and posts get_spinner with the stored user id; later requests go
 * through the same static post, which shows the shared progress dialog. getSelectedPosition draws
 * a prize index from wheelPrizes, WheelSelector turns that index into a wheel animation, and
 * awardPoints reports the points won with user_spinner_points.
 */
package com.example.status.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.status.Util.AppSession;
import com.example.status.Util.SignedRequests;
import com.google.android.material.appbar.MaterialToolbar;
import com.rewardswin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rubikstudio.library.LuckyWheelView;
import rubikstudio.library.model.LuckyItem;

/**
 * The spin wheel: SpinnerWheelHandler loads the prizes and today's spins; the spin button goes
 * through the session's ad gate (AdSpinnerClickListener) to SpinnerSelectionListener, which spins
 * the wheel to a random prize; LuckyWheelResultListener has the won points awarded here and
 * SpinResponseHandler shows the spins left.
 */
public class Spinner extends ToolbarActivity {
    AppSession util;
    AppSession helper;
    public MaterialToolbar toolbar;
    ProgressDialog progressDialog;
    TextView spinInfoText;
    View spinButton;
    List<LuckyItem> wheelPrizes;
    LuckyWheelView wheelView;
    WheelSelector selector;
    private final Random random = new Random();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spinner);
        util = new AppSession(this);
        util.initialize();
        helper = new AppSession(this, null, new SpinnerSelectionListener(this), null);

        toolbar = setUpToolbar(R.id.toolbar_spinner, R.string.earn_point);

        progressDialog = new ProgressDialog(this);
        wheelPrizes = new ArrayList<>();
        spinInfoText = findViewById(R.id.textView_spinner);
        spinButton = findViewById(R.id.button_spinner);
        // Hidden before any prize is loaded, so no spin can start on an empty wheel.
        spinButton.setVisibility(View.GONE);
        wheelView = findViewById(R.id.luckyWheel_spinner);
        selector = new WheelSelector(wheelView);

        // Defaults to "" when no id is stored, so the request still carries a user_id field.
        String userId = util.pref.getString(util.prefUserId, "");
        if (util.isNetworkAvailable()) {
            post(this, requestFor(this, "get_spinner", userId), new SpinnerWheelHandler(this, userId));
        } else {
            util.showMessage(getResources().getString(R.string.internet_connection));
        }
    }

    /** A random prize of the wheel, the one the next spin stops at. */
    int getSelectedPosition() {
        // wheelPrizes must not be empty, since nextInt(0) throws; with 8 prizes the result is 0 to
        // 7, each equally likely.
        return random.nextInt(wheelPrizes.size());
    }

    /** Asks the server to credit the points the wheel stopped at; it counts the spin against today's limit. */
    static void awardPoints(Spinner spinner, String userId, int points) {
        com.google.gson.JsonObject requestPayload = requestFor(spinner, "user_spinner_points", userId);
        // Points go out as text, e.g. 50 becomes "50".
        requestPayload.addProperty("points", String.valueOf(points));
        post(spinner, requestPayload, new SpinResponseHandler(spinner));
    }

    private static com.google.gson.JsonObject requestFor(Spinner spinner, String method, String userId) {
        com.google.gson.JsonObject requestPayload = SignedRequests.request(spinner, method);
        requestPayload.addProperty("user_id", userId);
        return requestPayload;
    }

    private static void post(Spinner spinner, com.google.gson.JsonObject requestPayload, com.loopj.android.http.AsyncHttpResponseHandler handler) {
        // Static and taking the activity so the static awardPoints can share it; the dialog is
        // shown before sending and left for the handler to close.
        spinner.progressDialog.show();
        spinner.progressDialog.setMessage(spinner.getResources().getString(R.string.loading));
        spinner.progressDialog.setCancelable(false);
        SignedRequests.post(requestPayload, handler);
    }

    /** Spins the wheel to a prize index. */
    static class WheelSelector {
        final LuckyWheelView wheel;

        WheelSelector(LuckyWheelView wheel) {
            this.wheel = wheel;
        }

        void select(int index) {
            // Passes the index straight to the wheel view, which animates its rotation to stop at
            // that slot.
            wheel.startLuckyWheelWithTargetIndex(index);
        }
    }
}
