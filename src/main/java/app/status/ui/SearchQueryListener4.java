/*
 * Handles search submissions from the portrait screen. With a network connection it clears the
 * back stack and replaces the main frame with a SearchResultsFragment for the query in landscape
 * layout. Without one it shows the no-connection message.
 */
package app.status.ui;

import android.os.Bundle;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rewardswin.R;

class SearchQueryListener4 implements SearchView.OnQueryTextListener {

    final PortraitFragment2 fragment;


    SearchQueryListener4(PortraitFragment2 portraitFragment2) {
        this.fragment = portraitFragment2;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        if (fragment.util.isNetworkAvailable()) {
            fragment.clearBackStack();
            Fragment objFragment = new SearchResultsFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("search_menu", s);
            bundle1.putString("typeLayout", "Landscape");
            objFragment.setArguments(bundle1);
            FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
            // The query doubles as the fragment tag. Because replace is used without
            // addToBackStack, Back does not return here.
            transaction.replace(R.id.frameLayout_main, objFragment, s);
            transaction.commit();
            return false;
        } else {
            fragment.util.showMessage(fragment.getResources().getString(R.string.internet_connection));
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Returning true marks text changes as handled, so SearchView offers no suggestions while
        // the user types.
        return true;
    }
}
