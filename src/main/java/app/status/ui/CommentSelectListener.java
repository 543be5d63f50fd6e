/*
 * Opens a StatusDetailFragment for an item tapped in a CommentFragment's list, passing id, type,
 * status_type and position as its arguments.
 */
package app.status.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.status.callback.AdapterCallback;

import com.rewardswin.R;

class CommentSelectListener implements AdapterCallback {
    final CommentFragment fragment;

    CommentSelectListener(CommentFragment commentFragment) {
        this.fragment = commentFragment;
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
        // The detail is added over frameLayout_main rather than replacing it, and the back stack
        // entry named by tag lets Back pop it; getActivity() must be non-null here.
        FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frameLayout_main, statusDetailFragment, tag);
        transaction.addToBackStack(tag);
        transaction.commit();
    }
}
