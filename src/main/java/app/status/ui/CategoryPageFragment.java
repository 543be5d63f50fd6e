/*
 * Shared base for the two views of one category's statuses. It builds the search menu from
 * search_menu with a listener supplied by the subclass, and gives both views a way to empty the
 * activity's back stack.
 */
package app.status.ui;

import android.view.Menu;
import android.view.MenuInflater;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import com.rewardswin.R;

/**
 * One category's statuses (SubCategoryFragment as a grid, CategoryStatusFragment as a list), with
 * the search menu whose query listener each gives.
 */
public abstract class CategoryPageFragment extends StatusPageFragment {

    /** Listens to the search menu's query. */
    abstract SearchView.OnQueryTextListener queryListener();

    /** Queues one pop per back-stack entry of the activity. */
    final void clearBackStack() {
        // popBackStack only queues, so the count stays fixed during the loop and that many pops
        // run later.
        for (int i = 0; i < getActivity().getSupportFragmentManager().getBackStackEntryCount(); i++) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.search_menu, menu);
        ((SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.ic_searchView))).setOnQueryTextListener(queryListener());
        super.onCreateOptionsMenu(menu, inflater);
    }
}
