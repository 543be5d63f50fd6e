/*
 * Handles the server reply to ProfileFragment's request. A failed request or unparsable body shows
 * a retry message, and a body with a status key shows the server's message. Otherwise the data
 * object's success flag decides: on success the back stack is popped and the main frame is
 * replaced with the user's ProfileDetailFragment, and in every case its msg is toasted. The
 * progress bar is hidden on every path.
 */
package app.status.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.example.status.Util.ApiConstants;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileResponseHandler extends AsyncHttpResponseHandler {
    final ProfileFragment profileFragment;

    ProfileResponseHandler(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Hidden before the attachment check so the spinner stops even when the fragment is
        // detached.
        this.profileFragment.progressBar.setVisibility(View.GONE);
        if (this.profileFragment.getActivity() != null) {
            this.profileFragment.session.showMessage(this.profileFragment.getResources().getString(R.string.failed_try_again));
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // When getActivity() is null the body is ignored, but the progress bar below is still hidden.
        if (this.profileFragment.getActivity() != null) {
            // The bytes are decoded with the platform default charset.
            String response = new String(responseBody);
            try {
                JSONObject json = new JSONObject(response);
                // The API reports errors with a status code and a message
                if (json.has(ApiConstants.STATUS_KEY)) {
                    // getString throws JSONException if either field is missing, which sends
                    // control to the catch below.
                    String status = json.getString("status");
                    String message = json.getString("message");
                    // Status "-2" goes through showStatusMessage. Any other status goes through
                    // showMessage.
                    if (status.equals("-2")) {
                        this.profileFragment.session.showStatusMessage(message);
                    } else {
                        this.profileFragment.session.showMessage(message);
                    }
                } else {
                    JSONObject data = json.getJSONObject(ApiConstants.DATA_KEY);
                    String msg = data.getString("msg");
                    // "success" is compared as the string "1"; any other value only shows the
                    // toast.
                    if (data.getString("success").equals("1")) {
                        Toast.makeText(this.profileFragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
                        // Leaves the current back stack entry before the profile detail screen is
                        // shown.
                        this.profileFragment.getActivity().getSupportFragmentManager().popBackStack();
                        Fragment myPostDetailFragment = new ProfileDetailFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "user");
                        // The id comes from the stored login preferences; with no stored id the
                        // argument is null.
                        bundle.putString("id", this.profileFragment.session.pref.getString(this.profileFragment.session.prefUserId, null));
                        myPostDetailFragment.setArguments(bundle);
                        FragmentTransaction transaction = this.profileFragment.getActivity().getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.frameLayout_main, myPostDetailFragment, this.profileFragment.getResources().getString(R.string.profile));
                        // commitAllowingStateLoss lets the replace run even after the activity
                        // state was saved, at the cost of the change possibly being lost on
                        // restore.
                        transaction.commitAllowingStateLoss();
                    } else {
                        Toast.makeText(this.profileFragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed body is treated like a network failure and shows the same retry
                // message.
                this.profileFragment.session.showMessage(this.profileFragment.getResources().getString(R.string.failed_try_again));
            }

        }
        this.profileFragment.progressBar.setVisibility(View.GONE);
    }
}
