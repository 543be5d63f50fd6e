/*
 * On search submit while online, empties the back stack through the fragment and replaces the main
 * frame with a search results screen for the query in landscape layout, tagged with the query;
 * when offline it only shows a message.
 */
package app.status.ui;

import android.os.Bundle;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rewardswin.R;

class SearchSubmitListener4 implements SearchView.OnQueryTextListener {

    final RelatedStatusFragment fragment;

    SearchSubmitListener4(RelatedStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (fragment.session.isNetworkAvailable()) {

            fragment.popAllBackStack();

            Fragment localFragment = new SearchResultsFragment();
            Bundle args = new Bundle();
            args.putString("search_menu", query);
            args.putString("typeLayout", "Landscape");
            localFragment.setArguments(args);
            // The activity's fragment manager is used so the results replace the whole main frame,
            // and the transaction is not added to the back stack.
            FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frameLayout_main, localFragment, query);
            transaction.commit();

        } else
            fragment.session.showMessage(fragment.getResources().getString(R.string.internet_connection));

        // Returning false lets the SearchView carry out its default submit handling as well.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning true reports text changes as handled, so typing triggers nothing here.
        return true;
    }
}
