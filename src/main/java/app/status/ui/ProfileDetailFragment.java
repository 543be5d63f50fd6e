/*
 * Shows a user's profile and what hangs off it. onCreateView binds the views, hides the detail
 * block and, when online with an id, sends user_profile with the viewer's id; ProfileDetailHolder
 * takes the reply. The follow button either edits one's own profile or sends user_follow to
 * FollowResponseHandler2, and onFollowChanged adjusts the shown follower count afterwards.
 * Follower lists and the edit screen are added over frameLayout_main on the activity's back stack.
 * The statuses go into the child frame frameLayout_profile.
 */
package app.status.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.status.model.ProfileItem;

import com.example.status.Activity.Login;
import com.example.status.Util.AppSession;
import com.example.status.Util.SignedRequests;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.JsonObject;
import com.rewardswin.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A user's profile (bundle: type "user" for one's own, "other_user" for anyone else; id). Shows the
 * picture, name, counts and links from user_profile, follows or unfollows another user (user_follow),
 * opens the edit screen for one's own profile, the followers/following lists, and the user's
 * statuses below with a landscape/portrait toggle.
 */
public class ProfileDetailFragment extends Fragment {
    AppSession helper;
    ProgressDialog progressDialog;
    ProgressBar progressBar;
    Animation bounceAnimation;
    /**
     * userId is the shown profile's id from the bundle; the viewer's own id is read from
     * preferences where it is needed.
     */
    String type, userId, followUserId;
    /**
     * Boxed and starting false, so the first status list is landscape. It must never be set to
     * null, since showStatuses unboxes it.
     */
    Boolean isPortrait = false;
    /**
     * Must be set before the follow button is used, since onFollowClick reads its name and links.
     */
    ProfileItem userInfo;
    CircleImageView userImage;
    MaterialTextView nameText, followersText, followingText, statusCountText;
    MaterialButton followButton;
    ImageView instagramIcon, youtubeIcon, layoutToggleIcon;
    LinearLayout followersLayout, followingLayout, detailLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_detail_fragment, container, false);
        type = getArguments().getString("type");
        userId = getArguments().getString("id");
        helper = new AppSession(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        bounceAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce);
        progressBar = view.findViewById(R.id.progressbar_profile_detail);
        detailLayout = view.findViewById(R.id.linearLayout_profile_detail);
        userImage = view.findViewById(R.id.imageView_profile_detail);
        nameText = view.findViewById(R.id.textView_name_profile_detail);
        followersText = view.findViewById(R.id.textView_followers_profile_detail);
        followingText = view.findViewById(R.id.textView_following_profile_detail);
        statusCountText = view.findViewById(R.id.textView_status_profile_detail);
        followButton = view.findViewById(R.id.button_follow_profile_detail);
        instagramIcon = view.findViewById(R.id.imageView_instagram_profile_detail);
        youtubeIcon = view.findViewById(R.id.imageView_youtube_profile_detail);
        layoutToggleIcon = view.findViewById(R.id.imageView_layout_profile_detail);
        followersLayout = view.findViewById(R.id.linearLayout_followers_profile_detail);
        followingLayout = view.findViewById(R.id.linearLayout_following_profile_detail);
        // The profile is added over the screen it came from; clicks must not fall through to it.
        view.setOnClickListener(new EmptyClickListener(this));
        // Hidden until the profile arrives. Each branch below either hides the spinner and shows a
        // message, or starts the load.
        detailLayout.setVisibility(View.GONE);
        if (!helper.isNetworkAvailable()) {
            progressBar.setVisibility(View.GONE);
            helper.showMessage(getResources().getString(R.string.internet_connection));
        } else if (userId == null) {
            progressBar.setVisibility(View.GONE);
            helper.showMessage(getResources().getString(R.string.you_have_not_login));
        } else {
            loadProfile();
        }
        setHasOptionsMenu(true);
        return view;
    }

    private void loadProfile() {
        progressBar.setVisibility(View.VISIBLE);
        JsonObject json = SignedRequests.request(getActivity(), "user_profile");
        json.addProperty("user_id", userId);
        // The viewer id falls back to "0" when none is stored, so this property is never null.
        json.addProperty("login_user_id", helper.pref.getString(helper.prefUserId, "0"));
        SignedRequests.post(json, new ProfileDetailHolder(this));
    }

    /** Follow button: the edit screen on one's own profile; follow/unfollow (login first) elsewhere. */
    final void onFollowClick() {
        followButton.startAnimation(bounceAnimation);
        // On one's own profile, the edit screen opens with the current name and links in its
        // bundle. It is added over the main frame, so back returns here.
        if (type.equals("user")) {
            Fragment fragment = new ProfileFragment();
            Bundle bundle = new Bundle();
            bundle.putString("user_id", userId);
            bundle.putString("name", userInfo.getUserName());
            bundle.putString("youtube", userInfo.getUserYoutube());
            bundle.putString("instagram", userInfo.getUserInstagram());
            fragment.setArguments(bundle);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.frameLayout_main, fragment, getResources().getString(R.string.edit_profile));
            transaction.addToBackStack(getResources().getString(R.string.edit_profile));
            transaction.commit();
        } else if (!helper.pref.getBoolean(helper.prefLogin, false)) {
            AppSession.loginRequested = true;
            startActivity(new Intent(getActivity(), Login.class));
        } else if (helper.isNetworkAvailable()) {
            // The dialog cannot be cancelled by the user, so it blocks the screen until something
            // dismisses it.
            progressDialog.show();
            progressDialog.setMessage(getResources().getString(R.string.loading));
            progressDialog.setCancelable(false);
            JsonObject json = SignedRequests.request(getActivity(), "user_follow");
            json.addProperty("user_id", userId);
            // follower_id is the viewer, and is null when no id is stored, unlike the "0" used
            // when loading.
            json.addProperty("follower_id", helper.pref.getString(helper.prefUserId, null));
            SignedRequests.post(json, new FollowResponseHandler2(this, userId, userInfo.getUserName()));
        } else {
            helper.showMessage(getResources().getString(R.string.internet_connection));
        }
    }

    /** After a follow or unfollow of this profile's user, its follower count moves by one. */
    final void onFollowChanged(String name, String id) {
        // Events for other users are ignored. The button text is read after the change: if it
        // shows unfollow, the user was just followed, so "12" becomes 13; otherwise it becomes 11.
        // The count text must parse as a plain integer.
        if (id.equals(userId)) {
            int followers = Integer.parseInt(followersText.getText().toString());
            boolean following = followButton.getText().toString().equals(getResources().getString(R.string.unfollow));
            followersText.setText(String.valueOf(following ? followers + 1 : followers - 1));
        }
    }

    /** Opens this user's followers ("followers") or followed users ("following"). */
    final void openFollowList(String listType) {
        Fragment fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", listType);
        bundle.putString("user_id", userId);
        // Empty search string; the list type and user_id choose what is listed.
        bundle.putString("search", "");
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // add keeps the profile underneath. The tag and back-stack name are the list type, so back
        // returns to the profile.
        transaction.add(R.id.frameLayout_main, fragment, listType);
        transaction.addToBackStack(listType);
        transaction.commit();
    }

    /** Puts the user's statuses (landscape first) under the profile. */
    final void showStatuses() {
        Fragment fragment = new VideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("typeLayout", isPortrait ? "Portrait" : "Landscape");
        bundle.putString("type", "profile_video");
        bundle.putString("id", userId);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // replace swaps out any earlier status list in the child frame. commitAllowingStateLoss
        // avoids the exception when this runs after state has been saved.
        transaction.replace(R.id.frameLayout_profile, fragment, getResources().getString(R.string.my_video));
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first stops the previous screen's items from staying next to this search item.
        menu.clear();
        inflater.inflate(R.menu.search_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.ic_searchView).getActionView();
        // Queries here go to UserSearchSubmitListener rather than to a status search.
        searchView.setOnQueryTextListener(new UserSearchSubmitListener(this));
        super.onCreateOptionsMenu(menu, inflater);
    }
}
