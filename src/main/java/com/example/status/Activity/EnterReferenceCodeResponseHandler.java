/*
 * Handles the server's reply to the reference-code request for an EnterReferenceCode screen, using
 * that screen's helper and progress dialog. A reply with the status key is shown as a message.
 * Otherwise the data object's success flag decides between opening MainActivity and showing the
 * returned text. The progress dialog is dismissed on every path, including a parse error or an
 * HTTP failure.
 */
package com.example.status.Activity;

import android.content.Intent;
import android.widget.Toast;

import com.example.status.Util.ApiConstants;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class EnterReferenceCodeResponseHandler extends AsyncHttpResponseHandler{

    final EnterReferenceCode enterReferenceCode;

    EnterReferenceCodeResponseHandler(EnterReferenceCode enterReferenceCode){
        this.enterReferenceCode = enterReferenceCode;
    }


    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String responseString = new String(responseBody);
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            if (jsonObject.has(ApiConstants.STATUS_KEY)){
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");
                // Status "-2" goes to showStatusMessage; any other value, such as "0", is shown as
                // an ordinary message.
                if (status.equals("-2")){
                    enterReferenceCode.helper.showStatusMessage(message);
                }
                else {
                    enterReferenceCode.helper.showMessage(message);
                }
            }
            else {
                JSONObject dataObject = jsonObject.getJSONObject(ApiConstants.DATA_KEY);
                String success = dataObject.getString("success");
                String msg = dataObject.getString("msg");
                // Only the exact string "1" counts as success; any other value keeps the user here
                // with the server's msg.
                if (success.equals("1")){
                    Toast.makeText(enterReferenceCode,msg,Toast.LENGTH_SHORT).show();
                    enterReferenceCode.startActivity(new Intent(enterReferenceCode, MainActivity.class));
                    // finishAffinity closes this screen and the activities below it that share its
                    // affinity, so Back from MainActivity does not return here.
                    enterReferenceCode.finishAffinity();
                }
                else {
                    enterReferenceCode.helper.showMessage(msg);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Reached on a malformed body or a missing data, success or msg field.
            enterReferenceCode.helper.showMessage(enterReferenceCode.getResources().getString(R.string.failed_try_again));
        }
        enterReferenceCode.progressDialog.dismiss();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        enterReferenceCode.progressDialog.dismiss();
        enterReferenceCode.helper.showMessage(enterReferenceCode.getResources().getString(R.string.failed_try_again));
    }
}
