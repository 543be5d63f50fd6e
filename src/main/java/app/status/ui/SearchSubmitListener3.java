/*
 * Handles a submitted search from the category screen. With a network it closes the search view
 * and swaps SearchResultsFragment, carrying the query, into frameLayout_main; without one it shows
 * the connection message.
 */
package app.status.ui;

import android.os.Bundle;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rewardswin.R;

/**
 * Opens a search-results fragment when a search query is submitted.
 */
class SearchSubmitListener3 implements SearchView.OnQueryTextListener {

    private final CategoryFragment host;

    SearchSubmitListener3(CategoryFragment host) {
        this.host = host;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (host.messages.isNetworkAvailable()) {
            host.closeSearchView();
            Fragment fragment = new SearchResultsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("search_menu", query);
            bundle.putString("typeLayout", "Landscape");
            fragment.setArguments(bundle);
            FragmentTransaction transaction = host.getActivity().getSupportFragmentManager().beginTransaction();
            // The replace adds no back-stack entry, so Back does not return to the fragment it
            // replaced; the query doubles as the tag.
            transaction.replace(R.id.frameLayout_main, fragment, query);
            transaction.commit();
        } else {
            host.messages.showMessage(host.getResources().getString(R.string.internet_connection));
        }
        // Returning false lets the SearchView also run its default submit action.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return true;
    }
}
