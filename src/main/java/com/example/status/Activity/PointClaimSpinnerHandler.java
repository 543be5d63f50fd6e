/*
 * Loads the available reward modes for RewardPointClaim, appends them to claim.rewardModes and
 * fills claimSpinner with their titles. The activity itself becomes the spinner's selection
 * listener. A response with a status key shows a message instead. The loading dialog closes on
 * every outcome.
 */
package com.example.status.Activity;

import android.widget.ArrayAdapter;

import com.example.status.Util.ApiConstants;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import app.status.model.RewardModeItem;
import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PointClaimSpinnerHandler extends AsyncHttpResponseHandler {
    final RewardPointClaim claim;

    PointClaimSpinnerHandler(RewardPointClaim claim) {
        this.claim = claim;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        // The bytes are decoded with the platform default charset.
        String resultString = new String(bytes);
        try {
            JSONObject object = new JSONObject(resultString);
            if (object.has(ApiConstants.STATUS_KEY)) {
                String status = object.getString("status");
                String msg = object.getString("message");

                // Status "-2" goes through showStatusMessage; any other status goes through
                // showMessage.
                if (status.equals("-2")) {
                    claim.activityHelper.showStatusMessage(msg);
                } else {
                    claim.activityHelper.showMessage(msg);
                }
            } else {
                JSONArray rewardModesArray = object.getJSONArray(ApiConstants.DATA_KEY);

                // The list is not cleared first. A missing id or mode_title throws into the catch
                // after earlier rows were already added.
                for (int j = 0; j < rewardModesArray.length(); j++) {
                    JSONObject modeObject = rewardModesArray.getJSONObject(j);

                    String modeId = modeObject.getString("id");
                    String modeName = modeObject.getString("mode_title");

                    claim.rewardModes.add(new RewardModeItem(modeId, modeName));
                }

                // The size check covers the whole list, not only this response. With no modes at
                // all, the spinner is left unchanged.
                if (claim.rewardModes.size() != 0) {
                    List<String> modes = new ArrayList<>();

                    // Titles are added in list order, so spinner position n matches rewardModes
                    // index n.
                    for(int index = 0; index < claim.rewardModes.size();++index){

                        modes.add(claim.rewardModes.get(index).getTitle());
                    }



                    // The listener is set before the adapter. The spinner reports its first
                    // selection, position 0, once laid out, so the activity receives that initial
                    // pick too.
                    claim.claimSpinner.setOnItemSelectedListener(claim);


                    ArrayAdapter<String> modeAdapter = new ArrayAdapter<>(claim, android.R.layout.simple_spinner_item, modes);
                    modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    claim.claimSpinner.setAdapter(modeAdapter);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            claim.activityHelper.showMessage(claim.getResources().getString(R.string.failed_try_again));
        }
        // Reached after data, a status message or a parse error.
        claim.loadingDialog.dismiss();
    }


    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
        claim.loadingDialog.dismiss();
        claim.activityHelper.showMessage(claim.getResources().getString(R.string.failed_try_again));
    }
}
