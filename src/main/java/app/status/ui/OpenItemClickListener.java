/*
 * Opens a StatusDetailFragment when an item in the search results is clicked. The clicked status's
 * id, type, status type and position are passed as arguments, and the detail fragment is added
 * over frameLayout_main and pushed on the back stack under the given tag, so back returns to the
 * results.
 */
package app.status.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rewardswin.R;

import app.status.callback.AdapterCallback;

class OpenItemClickListener implements AdapterCallback {
    final SearchResultsFragment owner;

    OpenItemClickListener(SearchResultsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position, String tag, String type, String statusType, String id, String extra) {
        Fragment fragment = new StatusDetailFragment();
        Bundle bundle = new Bundle();
        // The id is taken from owner.statusList at position, not from the id parameter, so
        // position must be a valid index into that list.
        bundle.putString("id", owner.statusList.get(position).getId());
        bundle.putString("type", type);
        bundle.putString("status_type", statusType);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = owner.getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.frameLayout_main, fragment, tag);
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commit();
    }
}
