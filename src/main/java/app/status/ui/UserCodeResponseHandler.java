/*
 * Handles the HTTP reply that fetches the user's reference code and writes the result into the
 * owning ReferenceCodeFragment. A reply with a status key is shown as a server message. Otherwise,
 * a data object whose success is "1" has its user_code stored on the fragment and shown, and
 * copyLayout is made to copy it on click; any other success value leaves the screen unchanged.
 * Both callbacks hide the progress bar. A failed request or malformed JSON shows the generic retry
 * message while the fragment is attached.
 */
package app.status.ui;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import com.example.status.Util.ApiConstants;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class UserCodeResponseHandler extends AsyncHttpResponseHandler {
    final ReferenceCodeFragment owner;

    UserCodeResponseHandler(ReferenceCodeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // When owner.getActivity() is null nothing is parsed, but the progress bar is still hidden below.
        if (owner.getActivity() != null) {
            String response1 = new String(responseBody);
            try {
                JSONObject response = new JSONObject(response1);
                if (response.has(ApiConstants.STATUS_KEY)) {
                    String error = response.getString("status");
                    String msg = response.getString("message");
                    // Status "-2" is routed to showStatusMessage, and every other status value
                    // goes to showMessage.
                    if (error.equals("-2")) {
                        owner.userSession.showStatusMessage(msg);
                    } else {
                        owner.userSession.showMessage(msg);
                    }
                } else {
                    JSONObject msgObject = response.getJSONObject(ApiConstants.DATA_KEY);
                    // success is compared as the string "1", so a missing key throws and lands in
                    // the catch, while any other value skips the update silently.
                    String success = msgObject.getString("success");
                    if (success.equals("1")) {
                        // The code is kept on the fragment because CopyCodeClickListener reads it
                        // from there when clicked, not from this reply.
                        owner.referenceCode = msgObject.getString("user_code");
                        owner.referenceCodeView.setText(owner.referenceCode);
                        // The copy listener is attached only here, after a code has been stored.
                        // It receives this handler so it can reach the fragment through owner.
                        owner.copyLayout.setOnClickListener(new CopyCodeClickListener(this));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                owner.userSession.showMessage(owner.getResources().getString(R.string.failed_try_again));
            }
        }
        // This runs whether or not the fragment is attached, so the spinner is always cleared once
        // a reply arrives.
        owner.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        owner.progressBar.setVisibility(View.GONE);
        if (owner.getActivity() != null) {
            owner.userSession.showMessage(owner.getResources().getString(R.string.failed_try_again));
        }
    }
}
