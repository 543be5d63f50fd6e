/*
 * Handles search submission in SearchResultFragment: when online and logged in it opens a new
 * SearchResultFragment of type "search_user" with the stored user id and the query, stacked over
 * the current one; otherwise it shows a connection or login message.
 */
package app.status.ui;

import android.os.Bundle;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rewardswin.R;

class SearchQueryListener3 implements SearchView.OnQueryTextListener {
    final SearchResultFragment fragment;

    SearchQueryListener3(SearchResultFragment searchResultFragment) {
        this.fragment = searchResultFragment;
    }

    @Override
    public boolean onQueryTextSubmit(String str) {
        if (!this.fragment.session.isNetworkAvailable()) {
            this.fragment.session.showMessage(this.fragment.getResources().getString(R.string.internet_connection));
        } else if (this.fragment.session.pref.getBoolean(this.fragment.session.prefLogin, false)) {
            Fragment searchResultFragment = new SearchResultFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", "search_user");
            bundle.putString("user_id", this.fragment.session.pref.getString(this.fragment.session.prefUserId, null));
            bundle.putString("search", str);
            searchResultFragment.setArguments(bundle);
            FragmentTransaction transaction = this.fragment.getActivity().getSupportFragmentManager().beginTransaction();
            // The query text is both the fragment tag and the back stack name, so back returns to
            // the previous results.
            transaction.add(R.id.frameLayout_main, searchResultFragment, str);
            transaction.addToBackStack(str);
            transaction.commit();
        } else {
            this.fragment.session.showMessage(this.fragment.getResources().getString(R.string.you_have_not_login));
        }
        // Returning false leaves the SearchView's default submit handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String str) {
        // Returning true marks text changes as handled, so typing alone triggers nothing.
        return true;
    }
}
