/*
 * Handles a search submitted on the category screen. With a network it clears the back stack and
 * replaces the main frame with a SearchResultsFragment for the query; without one it shows a
 * connection message.
 */
package app.status.ui;

import android.os.Bundle;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rewardswin.R;

class SearchSubmitListener2 implements SearchView.OnQueryTextListener {

    final CategoryStatusFragment owner;

    SearchSubmitListener2(CategoryStatusFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (owner.helper.isNetworkAvailable()) {
            owner.clearBackStack();

            Fragment newFragment = new SearchResultsFragment();
            Bundle bundle = new Bundle();
            // The query also serves as the fragment's tag, and results opened from here always get
            // the "Landscape" layout argument.
            bundle.putString("search_menu", query);
            bundle.putString("typeLayout",
                    "Landscape");
            newFragment.setArguments(bundle);

            FragmentTransaction transaction = owner.getActivity().getSupportFragmentManager()
                    .beginTransaction();

            transaction.replace(R.id.frameLayout_main, newFragment,
                    query);
            transaction.commit();
        } else {
            owner.helper.showMessage(owner.getResources().getString
                    (R.string.internet_connection));
        }
        // Returning false lets the SearchView run its default submit handling too; text changes
        // are reported as handled and otherwise ignored.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return true;
    }
}
