/*
 * Turns a submitted search into a SearchResultsFragment with the query, in landscape layout. It
 * clears the back stack and replaces the main frame, tagged with the query. Without a network
 * connection it shows a message instead.
 */
package app.status.ui;

import android.os.Bundle;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rewardswin.R;

class SearchQueryListener2 implements SearchView.OnQueryTextListener {
	final PortraitFragment fragment;


	SearchQueryListener2(PortraitFragment portraitFragment) {
		fragment = portraitFragment;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {

		if (fragment.session.isNetworkAvailable()) {
			fragment.clearBackStack();
			Fragment fragment2 = new SearchResultsFragment();
			Bundle bundle = new Bundle();
			bundle.putString("search_menu", query);
			bundle.putString("typeLayout", "Landscape");
			fragment2.setArguments(bundle);
			FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.frameLayout_main, fragment2, query);
			transaction.commit();
		} else {
			fragment.session.showMessage(fragment.getResources().getString(R.string.internet_connection));
		}
		// Returning false lets the SearchView also run its default handling of the submit.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Text changes are reported as handled, so nothing happens until the user submits.
		return true;
	}
}
