/*
 * Handles the server reply to an account status request for SettingFragment, using that fragment's
 * prefs helper and progress dialog. A reply with a top-level status key is only shown as a
 * message. Otherwise the data object's success flag and status code choose which activity to open.
 * Both onSuccess and onFailure dismiss the owner's progress dialog, so the dialog must exist
 * before the request is sent.
 */
package app.status.ui;

import android.content.Intent;

import com.example.status.Activity.AVStatus;
import com.example.status.Activity.AccountVerification;
import com.example.status.Util.ApiConstants;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class AccountStatusResponseHandler extends AsyncHttpResponseHandler{
    final SettingFragment owner;
    AccountStatusResponseHandler(SettingFragment owner) {
        this.owner = owner;

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        // The fragment may have detached before the reply arrived; the UI work is skipped then,
        // but the dialog is still dismissed below.
        if (owner.getActivity() != null) {

            String response = new String(bytes);

            try {
                JSONObject object = new JSONObject(response);
                if (object.has(ApiConstants.STATUS_KEY)) {
                    String resStatus = object.getString("status");
                    String resMsg = object.getString("message");
                    // A status of "-2" goes through showStatusMessage and every other value
                    // through showMessage.
                    if (resStatus.equals("-2")) {
                        owner.prefs.showStatusMessage(resMsg);
                    } else {
                        owner.prefs.showMessage(resMsg);
                    }
                } else {
                    JSONObject dataObj = object.getJSONObject(ApiConstants.DATA_KEY);

                    String success = dataObj.getString("success");

                    if (success.equals("1")) {
                        String status = dataObj.getString("status");
                        dataObj.getString("message");

                        // Codes "0", "1" and "2" all open AVStatus and "3" opens
                        // AccountVerification; any other code opens nothing and only the dialog is
                        // dismissed.
                        switch (status) {
                            case "0":
                                owner.startActivity(new Intent(owner.getActivity(), AVStatus.class));
                                break;
                            case "1":
                                owner.startActivity(new Intent(owner.getActivity(), AVStatus.class));
                                break;
                            case "2":
                                owner.startActivity(new Intent(owner.getActivity(), AVStatus.class));
                                break;
                            case "3":
                                owner.startActivity(new Intent(owner.getActivity(), AccountVerification.class));
                                break;
                        }
                    } else {
                        owner.prefs.showMessage(owner.getResources().getString(R.string.wrong));
                    }
                }
            } catch (JSONException e) {
                // A malformed body or any missing field, including the data message, ends here
                // with the generic retry message.
                e.printStackTrace();
                owner.prefs.showMessage(owner.getResources().getString(R.string.failed_try_again));
            }
        }
        // Placed outside the attach check so the dialog closes even when the fragment is gone.
        owner.progressDialog.dismiss();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
        // On failure the dialog is dismissed first, and the message is shown only while the
        // fragment is attached.
        owner.progressDialog.dismiss();
        if (owner.getActivity() != null) {
            owner.prefs.showMessage(owner.getResources().getString(R.string.failed_try_again));
        }
    }
}
