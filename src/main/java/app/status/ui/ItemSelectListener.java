/*
 * Handles a tap on a related status inside a StatusDetailFragment by swapping in a new detail
 * screen. It shows the detail layout, releases the current player and pops the top back stack
 * entry. It then adds a StatusDetailFragment for the tapped item with id, type, status_type and
 * position.
 */
package app.status.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.status.callback.AdapterCallback;

import com.rewardswin.R;

class ItemSelectListener implements AdapterCallback {
    final StatusDetailFragment fragment;

    ItemSelectListener(StatusDetailFragment statusDetailFragment) {
        this.fragment = statusDetailFragment;
    }

    @Override
    public void onItemClick(int position, String tag, String type, String statusType, String id, String extra) {
        this.fragment.showDetailLayout();
        this.fragment.releasePlayer();
        // popBackStack() is queued ahead of the commit below, so the old entry is removed before
        // the new one is added.
        this.fragment.getActivity().getSupportFragmentManager().popBackStack();
        Fragment statusDetailFragment = new StatusDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", type);
        bundle.putString("status_type", statusType);
        bundle.putInt("position", position);
        statusDetailFragment.setArguments(bundle);
        FragmentTransaction transaction = this.fragment.getActivity().getSupportFragmentManager().beginTransaction();
        // The tag here is the tapped item's title from fragment.relatedStatuses, not the tag argument.
        transaction.add(R.id.frameLayout_main, statusDetailFragment, fragment.relatedStatuses.get(position).getTitle());
        // position must be a valid index into fragment.relatedStatuses, since both the tag and the
        // back stack name come from it.
        transaction.addToBackStack(fragment.relatedStatuses.get(position).getTitle());
        transaction.commit();
    }
}
