/*
 * Handles a search submitted from the sub-category screen. With a network connection it clears the
 * host's back stack and swaps frameLayout_main for a SearchResultsFragment holding the query and a
 * "Landscape" layout. Without a connection it only shows the internet-connection message.
 */
package app.status.ui;

import android.os.Bundle;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rewardswin.R;

class VideoSearchListener implements SearchView.OnQueryTextListener {

    final SubCategoryFragment host;

    VideoSearchListener(SubCategoryFragment host) {
        this.host = host;
    }

    @Override
    public boolean onQueryTextSubmit(String text) {
        if (host.session.isNetworkAvailable()) {
            host.clearBackStack();
            Fragment fragment = new SearchResultsFragment();
            Bundle arg = new Bundle();
            arg.putString("search_menu", text);
            arg.putString("typeLayout", "Landscape");
            fragment.setArguments(arg);
            FragmentTransaction transaction = host.getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frameLayout_main, fragment, text);
            transaction.commit();
        } else {
            host.session.showMessage(host.getResources().getString(R.string.internet_connection));
        }
        // Returning false leaves the SearchView free to carry out its own default submit action as
        // well.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning true marks each text change as handled, so results update only on submit.
        return true;
    }
}
