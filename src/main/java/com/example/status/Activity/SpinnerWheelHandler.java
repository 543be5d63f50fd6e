/*
 * Turns the server's spinner reply into the wheel's prizes and spin controls on Spinner. onSuccess
 * parses the body as JSON. A reply carrying the status key is a server message and is shown as is;
 * otherwise the data object supplies the prize list, the daily limit, the spins left and the ad
 * setting. The prizes replace Spinner's wheelPrizes and go to wheelView, and
 * LuckyWheelResultListener and AdSpinnerClickListener receive this handler, which gives them
 * spinner and userId. The progress dialog is dismissed on every outcome: success, a parse failure
 * or a network failure.
 */
package com.example.status.Activity;

import android.graphics.Color;
import android.view.View;

import com.example.status.Util.ApiConstants;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rubikstudio.library.model.LuckyItem;

/**
 * Fills Spinner's wheel from the "get_spinner" reply: the prizes, today's limit and spins left,
 * and whether a spin goes through a rewarded ad. userId is the user the spins are for.
 */
class SpinnerWheelHandler extends AsyncHttpResponseHandler {
    final Spinner spinner;
    /**
     * Not used in this class itself; it is held for the listeners created below, which receive
     * this handler.
     */
    final String userId;

    SpinnerWheelHandler(Spinner spinner, String userId) {
        this.spinner = spinner;
        this.userId = userId;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            JSONObject jsonObject = new JSONObject(new String(responseBody));
            // A reply with the status key carries no data object, so only the message is shown and
            // the wheel keeps whatever it had.
            if (jsonObject.has(ApiConstants.STATUS_KEY)) {
                spinner.util.showReplyMessage(jsonObject);
            } else {
                JSONObject dataObject = jsonObject.getJSONObject(ApiConstants.DATA_KEY);
                JSONArray prizes = dataObject.getJSONArray("spinner_list");
                // Clearing first makes a reload replace the prizes instead of appending to the
                // previous list.
                spinner.wheelPrizes.clear();
                for (int i = 0; i < prizes.length(); i++) {
                    LuckyItem item = new LuckyItem();
                    item.topText = prizes.getJSONObject(i).getString("point");
                    // Even indexes get the first colour and odd ones the second, so neighbouring
                    // segments alternate; with an odd count such as 7, segments 0 and 6 share a
                    // colour.
                    item.color = i % 2 == 0 ? Color.rgb(0xFF, 0xB3, 0x00) : Color.rgb(0x1E, 0x88, 0xE5);
                    spinner.wheelPrizes.add(item);
                }
                spinner.wheelView.setData(spinner.wheelPrizes);
                spinner.wheelView.setLuckyRoundItemSelectedListener(new LuckyWheelResultListener(this));
                int remainSpin = dataObject.getInt("remain_spin");
                spinner.spinInfoText.setText(spinner.getResources().getString(R.string.daily_total_spins) + " "
                        + dataObject.getInt("daily_spinner_limit") + " "
                        + spinner.getResources().getString(R.string.remaining_spins_today) + " " + remainSpin);
                // Hidden when no spins are left or the list came back empty; for example
                // remain_spin 0 gives GONE even with eight prizes on the wheel.
                spinner.spinButton.setVisibility(remainSpin == 0 || spinner.wheelPrizes.isEmpty() ? View.GONE : View.VISIBLE);
                spinner.spinButton.setOnClickListener(new AdSpinnerClickListener(this, dataObject.getString("spinner_ad")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            spinner.util.showMessage(spinner.getResources().getString(R.string.failed_try_again));
        }
        // Runs after both branches and after the catch, so the dialog closes whatever the reply
        // held.
        spinner.progressDialog.dismiss();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        spinner.progressDialog.dismiss();
        spinner.util.showMessage(spinner.getResources().getString(R.string.failed_try_again));
    }
}
