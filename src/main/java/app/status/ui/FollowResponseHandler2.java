/*
 * Handles the server's reply to a follow or unfollow request made from ProfileDetailFragment.
 * Replies with the status key only show their message. Otherwise the data object's success value
 * decides between two outcomes: refresh the follow button, store the target in
 * fragment.followUserId and call onFollowChanged, or show the returned msg. Both callbacks dismiss
 * the fragment's progress dialog.
 */
package app.status.ui;

import com.example.status.Util.ApiConstants;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Processes the follow/unfollow API response and updates follow-button state.
 */
class FollowResponseHandler2 extends AsyncHttpResponseHandler {

    private final ProfileDetailFragment fragment;
    /**
     * The target user's id and name, given at construction and handed back to the fragment only on
     * a successful reply.
     */
    private final String userId;
    private final String userName;

    FollowResponseHandler2(ProfileDetailFragment fragment, String userId, String userName) {
        this.fragment = fragment;
        this.userId = userId;
        this.userName = userName;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // The dialog is dismissed before the attachment check, so it closes even when the fragment
        // has left its activity.
        fragment.progressDialog.dismiss();
        if (fragment.getActivity() != null) {
            fragment.helper.showMessage(fragment.getResources().getString(R.string.failed_try_again));
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // While detached nothing is parsed, but the dismiss at the end still runs.
        if (fragment.getActivity() != null) {
            String responseString = new String(responseBody);
            try {
                JSONObject responseObject = new JSONObject(responseString);

                if (responseObject.has(ApiConstants.STATUS_KEY)) {
                    responseObject.getString("status");
                    String str_message = responseObject.getString("message");
                    fragment.helper.showMessage(str_message);
                } else {
                    JSONObject membersObjects = responseObject.getJSONObject(ApiConstants.DATA_KEY);
                    String str_msg = membersObjects.getString("msg");
                    String str_result = membersObjects.getString("success");
                    // Only the exact string "1" counts as success. Then an activity_status of "1"
                    // sets the button to the unfollow label, and any other value sets the follow
                    // label.
                    if (str_result.equals("1")) {
                        // Update button text based on follow state.
                        if (membersObjects.getString("activity_status").equals("1")) {
                            fragment.followButton.setText(fragment.getResources().getString(R.string.unfollow));
                        } else {
                            fragment.followButton.setText(fragment.getResources().getString(R.string.follow));
                        }
                        fragment.followUserId = userId;
                        fragment.onFollowChanged(userName, userId);
                    } else {
                        fragment.helper.showMessage(str_msg);
                    }
                }

            } catch (JSONException e) {
                // getString and getJSONObject throw JSONException on a missing key, so an
                // incomplete reply ends here with the retry message.
                e.printStackTrace();
                fragment.helper.showMessage(fragment.getResources().getString(R.string.failed_try_again));
            }
        }
        fragment.progressDialog.dismiss();
    }
}
