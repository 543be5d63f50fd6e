/*
 * Opens another user's profile when a search result is clicked. It builds a ProfileDetailFragment
 * whose arguments carry type "other_user" and the clicked userID. The fragment is added over
 * frameLayout_main and pushed on the back stack, using the profile string resource both as the
 * fragment tag and as the back-stack entry name.
 */
package app.status.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rewardswin.R;

import app.status.callback.AdapterCallback;

class ProfileOpenListener implements AdapterCallback {
    final SearchResultFragment owner;

    ProfileOpenListener(SearchResultFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position, String title, String type, String statusType, String userID, String extra) {
        if (owner.getActivity() != null) {
            Fragment fragment = new ProfileDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", "other_user");
            bundle.putString("id", userID);
            fragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = owner.getActivity().getSupportFragmentManager().beginTransaction();
            // add, rather than replace, keeps the search results underneath the profile, and
            // addToBackStack lets the back button remove the profile again.
            fragmentTransaction.add(R.id.frameLayout_main, fragment, owner.getResources().getString(R.string.profile));
            fragmentTransaction.addToBackStack(owner.getResources().getString(R.string.profile));
            fragmentTransaction.commit();
        } else {
            // When owner.getActivity() is null no transaction is built, and the user sees the "wrong"
            // message instead.
            owner.session.showMessage(owner.getResources().getString(R.string.wrong));
        }
    }
}
