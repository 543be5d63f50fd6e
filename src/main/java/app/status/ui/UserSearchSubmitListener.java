/*
 * Handles a user search submitted from the profile screen. It requires a network and a logged-in
 * user, then adds a SearchResultFragment for the query over the main frame on the back stack. Each
 * failed condition shows its own message.
 */
package app.status.ui;

import android.os.Bundle;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rewardswin.R;

class UserSearchSubmitListener implements SearchView.OnQueryTextListener {

    final ProfileDetailFragment owner;

    UserSearchSubmitListener(ProfileDetailFragment profileDetailFragment) {
        this.owner = profileDetailFragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (owner.helper.isNetworkAvailable()) {
            boolean isLogin = owner.helper.pref.getBoolean(owner.helper.prefLogin,
                    false);
            // The network check comes first, so an offline user who is also logged out sees only
            // the connection message.
            if (isLogin) {
                Fragment newFragment = new SearchResultFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type",
                        "search_user");
                // The stored user id may be null when none is saved, and it is passed as-is.
                String userId = owner.helper.pref.getString
                        (owner.helper.prefUserId, null);
                bundle.putString("user_id", userId);
                bundle.putString("search", query);
                newFragment.setArguments(bundle);

                FragmentTransaction transaction = owner.getActivity()
                        .getSupportFragmentManager().beginTransaction();

                // Using add with addToBackStack keeps the profile fragment underneath, so Back
                // returns to it. The query serves as both tag and back stack name.
                transaction.add(R.id.frameLayout_main, newFragment,
                        query);
                transaction.addToBackStack(query);
                transaction.commit();

            } else {
                owner.helper.showMessage(owner.getResources()
                        .getString(R.string.you_have_not_login));
            }
        } else {
            owner.helper.showMessage(owner.getResources().getString(R.string
                    .internet_connection));
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return true;
    }
}
