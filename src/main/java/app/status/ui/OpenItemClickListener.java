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
    public void onItemClick(int i, String itemId, String from, String type, String categoryID, String ad) {
        Fragment fragment = new StatusDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", owner.statusList.get(i).getId());
        bundle.putString("type", from);
        bundle.putString("status_type", type);
        bundle.putInt("position", i);
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = owner.getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.frameLayout_main, fragment, itemId);
        fragmentTransaction.addToBackStack(itemId);
        fragmentTransaction.commit();
    }
}
