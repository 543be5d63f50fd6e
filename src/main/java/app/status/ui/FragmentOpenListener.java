/*
 * Opens a status detail screen when an adapter item in the search menu is tapped. The tapped
 * item's id, type, status type and position go into the new fragment's arguments. That fragment is
 * then added on top of frameLayout_main under the caller's tag.
 */
package app.status.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rewardswin.R;

import app.status.callback.AdapterCallback;

class FragmentOpenListener implements AdapterCallback {

    final SearchMenuFragment fragment;

    FragmentOpenListener(SearchMenuFragment searchMenuFragment) {
        this.fragment = searchMenuFragment;
    }

    @Override
    public void onItemClick(int position, String tag, String type, String statusType, String id, String extra) {
        Fragment objFragment = new StatusDetailFragment();
        Bundle statusbundle = new Bundle();
        statusbundle.putString("id", id);
        statusbundle.putString("type", type);
        statusbundle.putString("status_type", statusType);
        statusbundle.putInt("position", position);
        objFragment.setArguments(statusbundle);
        FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
        // Using add with a back-stack entry keeps the search menu underneath, so Back pops the
        // detail and returns to the menu.
        transaction.add(R.id.frameLayout_main, objFragment, tag);
        transaction.addToBackStack(tag);
        transaction.commit();
    }
}
