/*
 * Opens a StatusDetailFragment for a feed item tapped in a SubCategoryFragment, passing id, type,
 * status_type and position in its arguments.
 */
package app.status.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.status.callback.AdapterCallback;

import com.rewardswin.R;

class FeedItemSelectListener implements AdapterCallback {
    final SubCategoryFragment fragment;

    FeedItemSelectListener(SubCategoryFragment feedFragment) {
        this.fragment = feedFragment;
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
        // Added on top of frameLayout_main and pushed on the back stack under tag, so Back returns
        // to the feed; the fragment must be attached for getActivity() to work.
        FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frameLayout_main, statusDetailFragment, tag);
        transaction.addToBackStack(tag);
        transaction.commit();
    }
}
