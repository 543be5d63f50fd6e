/*
 * On click, replaces the main frame with a SearchMenuFragment, using the results fragment's
 * searchMenuTag as both the "search_menu" argument and the fragment tag, with a fixed "Portrait"
 * layout type.
 */
package app.status.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rewardswin.R;

class SearchClickListener implements View.OnClickListener {
    final SearchResultsFragment fragment;


    SearchClickListener(SearchResultsFragment searchResultsFragment) {
        this.fragment = searchResultsFragment;
    }

    @Override
    public void onClick(View view) {
        Fragment searchMenuFragment = new SearchMenuFragment();
        Bundle bundle = new Bundle();
        bundle.putString("search_menu", this.fragment.searchMenuTag);
        bundle.putString("typeLayout", "Portrait");
        searchMenuFragment.setArguments(bundle);
        FragmentTransaction transaction = this.fragment.getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frameLayout_main, searchMenuFragment, this.fragment.searchMenuTag);
        // There is no addToBackStack, so the results screen is replaced rather than kept for back
        // navigation.
        transaction.commit();
    }
}
