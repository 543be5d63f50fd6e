/*
 * Handles the server reply to a reward point claim on RewardPointClaim. A status key means the
 * reply is only a message. Otherwise every entry in the data array is shown as a toast. On
 * success, an empty LabelHolder is posted on the shared event bus and the screen is left. The
 * loading dialog is dismissed on every outcome.
 */
package com.example.status.Activity;

import android.widget.Toast;

import com.example.status.Util.ApiConstants;
import com.example.status.Util.EventBusHolder;
import com.example.status.Util.LabelHolder;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PointClaimResultHandler extends AsyncHttpResponseHandler {
    final RewardPointClaim claim;

    PointClaimResultHandler(RewardPointClaim claim) {
        this.claim = claim;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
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
                // A missing array or field throws into the catch block, and entries already
                // handled keep their effects.
                JSONArray dataArray = object.getJSONArray(ApiConstants.DATA_KEY);

                for (int j = 0; j < dataArray.length(); j++) {
                    JSONObject resultObject = dataArray.getJSONObject(j);

                    String msg = resultObject.getString("msg");
                    String status = resultObject.getString("success");

                    // Only "1" counts as success. The empty LabelHolder is posted on the bus from
                    // EventBusHolder before onBackPressed leaves the screen.
                    if(status.equals("1"))
                    {
                        LabelHolder holder = new LabelHolder("");
                        EventBusHolder.getEventBus().post(holder);
                        claim.onBackPressed();
                    }


                    // The message is shown for every entry, whether it succeeded or not.
                    Toast.makeText(claim, msg, Toast.LENGTH_SHORT).show();
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
            claim.activityHelper.showMessage(claim.getResources().getString(R.string.failed_try_again));
        }

        // This runs on both success branches and after a parse error, including after
        // onBackPressed.
        claim.loadingDialog.dismiss();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
        claim.loadingDialog.dismiss();
        claim.activityHelper.showMessage(claim.getResources().getString(R.string.failed_try_again));
    }
}
