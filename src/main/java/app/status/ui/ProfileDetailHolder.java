/*
 * Turns the reply to a profile request into the screen of the ProfileDetailFragment it was built
 * with, reaching that fragment's fields directly. A reply with a top-level status key goes whole
 * to the fragment's helper. Otherwise the data object's "success" flag decides between binding the
 * profile and showing the server's "msg". bind fills the header views, picks the follow button's
 * label and attaches every click listener, and only then reveals the detail layout and asks the
 * fragment for its statuses. The progress bar is hidden on every path.
 */
package app.status.ui;

import android.view.View;

import app.status.model.ProfileItem;

import com.bumptech.glide.Glide;
import com.example.status.Util.ApiConstants;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to user_profile for ProfileDetailFragment: fills the profile, wires its buttons and links,
 * and puts the user's statuses below.
 */
class ProfileDetailHolder extends AsyncHttpResponseHandler {
    /**
     * The listeners created in bind are given this holder, not the fragment itself.
     */
    final ProfileDetailFragment fragment;

    ProfileDetailHolder(ProfileDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Hidden before the attach check so the spinner stops even for a detached fragment; only
        // the message, which needs resources, is guarded.
        fragment.progressBar.setVisibility(View.GONE);
        if (fragment.getActivity() != null) {
            fragment.helper.showMessage(fragment.getResources().getString(R.string.failed_try_again));
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A reply that arrives after the fragment left its activity is dropped, since getResources
        // and Glide need an attached fragment.
        if (fragment.getActivity() != null) {
            try {
                JSONObject json = new JSONObject(new String(responseBody));
                // A top-level status key marks a reply the helper reports by itself, so no data
                // object is read.
                if (json.has(ApiConstants.STATUS_KEY)) {
                    fragment.helper.showReplyMessage(json);
                } else {
                    JSONObject data = json.getJSONObject(ApiConstants.DATA_KEY);
                    // Only the string "1" binds the profile; any other value shows msg and leaves
                    // the detail layout hidden.
                    if (data.getString("success").equals("1")) {
                        bind(data);
                    } else {
                        fragment.helper.showMessage(data.getString("msg"));
                    }
                }
            } catch (JSONException e) {
                // A missing key or a malformed body lands here; views that bind already set before
                // the failing key keep their new values.
                e.printStackTrace();
                fragment.helper.showMessage(fragment.getResources().getString(R.string.failed_try_again));
            }
        }
        // Runs whether or not the fragment is attached, so the spinner never stays on.
        fragment.progressBar.setVisibility(View.GONE);
    }

    private void bind(JSONObject data) throws JSONException {
        // Stored on the fragment so its own handlers read the same profile; all six keys must be
        // present, or getString throws and onSuccess shows the failure message.
        fragment.userInfo = new ProfileItem(data.getString("user_id"), data.getString("name"),
                data.getString("user_image"), data.getString("is_verified"),
                data.getString("user_youtube"), data.getString("user_instagram"));
        // An empty image url skips Glide and leaves the view as the layout has it.
        if (!fragment.userInfo.getUserImage().equals("")) {
            Glide.with(fragment.getActivity()).load(fragment.userInfo.getUserImage())
                    .placeholder(R.drawable.user_profile).into(fragment.userImage);
        }
        fragment.nameText.setText(fragment.userInfo.getUserName());
        // Only the exact string "true" adds the badge, placed at the end of the name.
        if (fragment.userInfo.getIsVerified().equals("true")) {
            fragment.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_verification, 0);
        }
        fragment.followersText.setText(data.getString("total_followers"));
        fragment.followingText.setText(data.getString("total_following"));
        fragment.statusCountText.setText(data.getString("total_status"));
        // Type "user" always gets the edit label and never reads already_follow; for other types
        // "true" gives unfollow and anything else gives follow.
        if (fragment.type.equals("user")) {
            fragment.followButton.setText(fragment.getResources().getString(R.string.edit_profile));
        } else if (data.getString("already_follow").equals("true")) {
            fragment.followButton.setText(fragment.getResources().getString(R.string.unfollow));
        } else {
            fragment.followButton.setText(fragment.getResources().getString(R.string.follow));
        }
        // Listeners are attached only after a successful bind, so taps before the reply do
        // nothing.
        fragment.followButton.setOnClickListener(v -> fragment.onFollowClick());
        fragment.followersLayout.setOnClickListener(v -> fragment.openFollowList("followers"));
        fragment.followingLayout.setOnClickListener(v -> fragment.openFollowList("following"));
        fragment.instagramIcon.setOnClickListener(new InstagramLinkClickListener(this));
        fragment.youtubeIcon.setOnClickListener(new YoutubeLinkClickListener(this));
        fragment.userImage.setOnClickListener(new ViewImageClickListener(this));
        fragment.layoutToggleIcon.setOnClickListener(new LayoutToggleListener(fragment));
        // Shown last, so the layout appears only once every field above was filled without a
        // JSONException.
        fragment.detailLayout.setVisibility(View.VISIBLE);
        fragment.showStatuses();
    }
}
