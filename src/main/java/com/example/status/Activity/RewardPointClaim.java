/*
 * Drives a points claim in two requests: onCreate fetches the payment modes with get_payment_mode,
 * and claimRewardPoints sends user_redeem_request. rewardModes is filled by
 * PointClaimSpinnerHandler and must follow the spinner's order, because this class, as the
 * spinner's item listener, turns a position into a mode id through that list. Both requests share
 * one non-cancelable loading dialog, shown in post and left to the response handlers to close.
 */
package com.example.status.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.status.Util.AppSession;
import com.example.status.Util.SignedRequests;
import com.google.android.material.appbar.MaterialToolbar;
import com.rewardswin.R;

import java.util.ArrayList;
import java.util.List;

import app.status.model.RewardModeItem;

/**
 * Claims the user's points (extras user_id, user_points) through a payment mode picked from the
 * server's list (PointClaimSpinnerHandler); PointClaimResultHandler handles the claim's reply.
 */
public class RewardPointClaim extends ToolbarActivity implements AdapterView.OnItemSelectedListener {
    AppSession activityHelper;
    public MaterialToolbar toolbar;
    /**
     * Payment modes in spinner order: entry i belongs to spinner position i.
     */
    List<RewardModeItem> rewardModes;
    Spinner claimSpinner;
    ProgressDialog loadingDialog;
    EditText detailInput;
    /**
     * userId and userPoints come from the launching intent and are sent unchanged; selectedModeId
     * is null until a mode is picked.
     */
    String userId, userPoints, selectedModeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_point_claim);
        activityHelper = new AppSession(this);
        activityHelper.initialize();

        toolbar = setUpToolbar(R.id.toolbar_reward_point_claim, R.string.reward_point);

        userId = getIntent().getStringExtra("user_id");
        // The whole balance passed in is the amount claimed, since the screen has no field for a
        // smaller amount.
        userPoints = getIntent().getStringExtra("user_points");
        rewardModes = new ArrayList<>();
        loadingDialog = new ProgressDialog(this);
        TextView pointText = findViewById(R.id.textView_point_reward_point_claim);
        pointText.setText(userPoints);
        claimSpinner = findViewById(R.id.spinner_reward_point_claim);
        detailInput = findViewById(R.id.editText_reward_point_claim);
        findViewById(R.id.button_reward_point_claim).setOnClickListener(new ClaimClickListener(this));

        if (activityHelper.isNetworkAvailable()) {
            loadRewardModes();
        } else {
            activityHelper.showMessage(getResources().getString(R.string.internet_connection));
        }
    }

    private void post(com.google.gson.JsonObject requestPayload, com.loopj.android.http.AsyncHttpResponseHandler handler) {
        loadingDialog.show();
        // The dialog is shown before sending and made non-cancelable, so the user cannot leave it
        // while the request runs.
        loadingDialog.setMessage(getResources().getString(R.string.loading));
        loadingDialog.setCancelable(false);
        SignedRequests.post(requestPayload, handler);
    }

    private void loadRewardModes() {
        com.google.gson.JsonObject requestPayload = SignedRequests.request(RewardPointClaim.this, "get_payment_mode");
        post(requestPayload, new PointClaimSpinnerHandler(this));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 1, for example, picks rewardModes.get(1).getId(); the list must hold at least
        // position + 1 entries.
        selectedModeId = rewardModes.get(position).getId();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Clearing the id makes claimRewardPoints refuse until a mode is chosen again.
        selectedModeId = null;
    }

    /** Sends the claim of all the user's points with the chosen mode and payment details. */
    public void claimRewardPoints() {
        String detail = detailInput.getText().toString();
        // Checks run in order mode, detail, network; only the first failure is shown and nothing
        // is sent.
        if (selectedModeId == null) {
            activityHelper.showMessage(getResources().getString(R.string.please_select_payment_mode));
        } else if (detail.trim().isEmpty()) {
            activityHelper.showMessage(getResources().getString(R.string.please_enter_payment_detail));
        } else if (activityHelper.isNetworkAvailable()) {
            com.google.gson.JsonObject requestPayload = SignedRequests.request(RewardPointClaim.this, "user_redeem_request");
            requestPayload.addProperty("user_id", userId);
            requestPayload.addProperty("user_points", userPoints);
            requestPayload.addProperty("payment_mode", selectedModeId);
            requestPayload.addProperty("bank_details", detail);
            post(requestPayload, new PointClaimResultHandler(this));
        } else {
            activityHelper.showMessage(getResources().getString(R.string.internet_connection));
        }
    }
}
