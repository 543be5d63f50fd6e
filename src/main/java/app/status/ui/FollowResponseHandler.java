/*
 * Handles the server's reply to a follow or unfollow request from a StatusDetailFragment and
 * closes the fragment's progress dialog. Replies with the status key only show their message.
 * Otherwise the fields are read from the nested data object, and a success of "1" sets the follow
 * button text from activity_status before showing msg. Transport failures and unparsable bodies
 * show the retry text.
 */
package app.status.ui;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import com.example.status.Util.ApiConstants;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class FollowResponseHandler extends AsyncHttpResponseHandler {
    final StatusDetailFragment fragment;

    FollowResponseHandler(StatusDetailFragment statusDetailFragment) {
        this.fragment = statusDetailFragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Dismissed before the attach check, so the dialog is closed on every failure.
        this.fragment.progressDialog.dismiss();
        if (this.fragment.getActivity() != null) {
            this.fragment.session.showMessage(this.fragment.getResources().getString(R.string.failed_try_again));
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (this.fragment.getActivity() != null) {
            String str = new String(responseBody);
            try {
                JSONObject json = new JSONObject(str);
                if (json.has(ApiConstants.STATUS_KEY)) {
                    String resultStatus = json.getString("status");
                    String message = json.getString("message");
                    if (resultStatus.equals("-2")) {
                        this.fragment.session.showStatusMessage(message);
                    } else {
                        this.fragment.session.showMessage(message);
                    }
                } else {
                    // In this reply the fields sit under the DATA_KEY object, not at the top
                    // level.
                    JSONObject data = json.getJSONObject(ApiConstants.DATA_KEY);
                    String msg = data.getString("msg");
                    if (data.getString("success").equals("1")) {
                        // An activity_status of "1" shows the unfollow text, and any other value
                        // shows the follow text.
                        if (data.getString("activity_status").equals("1")) {
                            this.fragment.followText.setText(this.fragment.getResources().getString(R.string.unfollow));
                        } else {
                            this.fragment.followText.setText(this.fragment.getResources().getString(R.string.follow));
                        }
                        this.fragment.session.showMessage(msg);
                    } else {
                        this.fragment.session.showMessage(msg);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                this.fragment.session.showMessage(this.fragment.getResources().getString(R.string.failed_try_again));
            }
            // Runs after every branch, including the catch, but only while the fragment is
            // attached.
            this.fragment.progressDialog.dismiss();
        }
    }
}
