/*
 * Handles search submits from CategoryHostFragment's search view by clearing the back stack and
 * putting a SearchResultsFragment for the query, in Landscape layout, in the main frame. Without
 * network it only shows a message, and text changes are ignored.
 */
package app.status.ui;

import android.os.Bundle;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentTransaction;

import com.rewardswin.R;

class SearchQueryListener implements SearchView.OnQueryTextListener{
    final CategoryHostFragment owner;
    SearchQueryListener(CategoryHostFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onQueryTextSubmit(String item) {

        if (owner.messenger.isNetworkAvailable()) {
            // The stack is emptied before the replace, and the replace itself is not added to the
            // back stack.
            owner.popAllBackStack();
            SearchResultsFragment fragment = new SearchResultsFragment();
            Bundle b = new Bundle();
            b.putString("search_menu", item);
            b.putString("typeLayout", "Landscape");
            fragment.setArguments(b);
            FragmentTransaction fragmentTransaction = owner.getActivity().getSupportFragmentManager().beginTransaction();
            // The query text is also the fragment's tag.
            fragmentTransaction.replace(R.id.frameLayout_main, fragment, item);
            fragmentTransaction.commit();
        } else {
            owner.messenger.showMessage(owner.getResources().getString(R.string.internet_connection));
        }

        // Returning false lets the SearchView run its default submit action as well.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Returning true marks each text change as handled although nothing is done with it.
        return true;
    }
}
