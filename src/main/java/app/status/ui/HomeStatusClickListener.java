/*
 * Opens a StatusDetailFragment when an item in HomeFragment2's list is clicked, passing the item's
 * id, type, status type and position as arguments and adding the detail screen over the list.
 */
package app.status.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.status.callback.AdapterCallback;

import com.rewardswin.R;

class HomeStatusClickListener implements AdapterCallback {
    final HomeFragment2 fragment;

    HomeStatusClickListener(HomeFragment2 homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onItemClick(int position, String tag, String type, String statusType, String id, String extra) {
        Fragment statusDetailFragment = new StatusDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", type);
        bundle.putString("status_type", statusType);
        bundle.putInt("position", position);
        statusDetailFragment.setArguments(bundle);
        // Needs the fragment to be attached; a null getActivity() here throws
        // NullPointerException.
        FragmentTransaction transaction = this.fragment.getActivity().getSupportFragmentManager().beginTransaction();
        // The same tag is the fragment tag and the back stack entry name, so back returns to the
        // list.
        transaction.add(R.id.frameLayout_main, statusDetailFragment, tag);
        transaction.addToBackStack(tag);
        // commit() is asynchronous and throws IllegalStateException if the activity has already
        // saved its state.
        transaction.commit();
    }
}
