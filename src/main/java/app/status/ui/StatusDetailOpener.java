/*
 * Opens a StatusDetailFragment for a clicked list item. The id, type, status type and position go
 * into its arguments. The fragment is then added over frameLayout_main in a transaction saved on
 * the back stack under the item's tag, so Back removes it. Because add is used rather than
 * replace, the list fragment stays underneath.
 */
package app.status.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.rewardswin.R;

class StatusDetailOpener implements app.status.callback.AdapterCallback {
    final VideoListFragment fragment;

    StatusDetailOpener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, String tag, String type, String statusType, String id, String extra) {
        StatusDetailFragment statusDetailFragment = new StatusDetailFragment();
        Bundle bd = new Bundle();
        bd.putString("id", id);
        bd.putString("type", type);
        bd.putString("status_type", statusType);
        bd.putInt("position", position);
        statusDetailFragment.setArguments(bd);
        FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frameLayout_main, statusDetailFragment, tag);
        transaction.addToBackStack(tag);
        transaction.commit();
    }
}
