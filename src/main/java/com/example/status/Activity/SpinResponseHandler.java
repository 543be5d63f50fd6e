/*
 * Handles the spin-quota HTTP response for the Spinner screen. It shows the daily total and
 * remaining spins in spinInfoText, shows or hides spinButton, and displays the server's message.
 * Server status replies and JSON errors show a message instead. Both callbacks dismiss the
 * progress dialog.
 */
package com.example.status.Activity;

import android.annotation.SuppressLint;
import android.view.View;

import com.example.status.Util.ApiConstants;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SpinResponseHandler extends AsyncHttpResponseHandler {
    final Spinner activity;

    SpinResponseHandler(Spinner activity){super();
        this.activity = activity;
    }
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        this.activity.progressDialog.dismiss();
        activity.util.showMessage(activity.getResources().getString(R.string.failed_try_again));
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String resp = new String(responseBody);
        try {
            JSONObject jsonObject = new JSONObject(resp);
            // A top-level status key carries a server message. Status "-2" uses showStatusMessage
            // and anything else uses showMessage.
            if (jsonObject.has(ApiConstants.STATUS_KEY)) {
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");
                if (status.equals("-2")) activity.util.showStatusMessage(message);
                else activity.util.showMessage(message);
            } else {
                // data must be an array. Each element overwrites the same text and button, so with
                // several entries the last one decides the final state, while every msg is shown
                // in turn.
                JSONArray jsonArray = jsonObject.getJSONArray(ApiConstants.DATA_KEY);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject subObj = jsonArray.getJSONObject(i);
                    String msg = subObj.getString("msg");
                    String success = subObj.getString("success");
                    int daily_spinner_limit = subObj.getInt("daily_spinner_limit");
                    int remain_spin = subObj.getInt("remain_spin");
                    String daily_total_spins = activity.getResources().getString(R.string.daily_total_spins);
                    String remaining_spins_today = activity.getResources().getString(R.string.remaining_spins_today);
                    // Example: a limit of 10 with 3 remaining gives the daily_total_spins label,
                    // then 10, then the remaining_spins_today label, then 3, separated by spaces.
                    String mystring = daily_total_spins + " " + daily_spinner_limit + " " + remaining_spins_today + " " + remain_spin;
                    activity.spinInfoText.setText(mystring);
                    // The button stays visible only when success is "1" and remain_spin is not 0.
                    // For example, success "1" with 0 remaining hides it, and so does any other
                    // success value.
                    if (success.equals("1")) {
                        if (remain_spin == 0) activity.spinButton.setVisibility(View.GONE);
                        else activity.spinButton.setVisibility(View.VISIBLE);
                    } else activity.spinButton.setVisibility(View.GONE);
                    activity.util.showMessage(msg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.util.showMessage(activity.getResources().getString(R.string.failed_try_again));
        }
        // Dismissed after both branches and after the catch.
        this.activity.progressDialog.dismiss();
    }
}
