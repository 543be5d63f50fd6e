package app.status.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.status.callback.AdapterCallback;

import com.rewardswin.R;

/**
 * Opens StatusDetailFragment for a status picked in PortraitFragment2.
 */
class StatusClickListener implements AdapterCallback {
    final PortraitFragment2 fragment;

    StatusClickListener(PortraitFragment2 portraitFragment) {
        this.fragment = portraitFragment;
    }

    @Override
    public void onItemClick(int i, String str, String str2, String str3, String str4, String str5) {
        Fragment statusDetailFragment = new StatusDetailFragment();
        Bundle bundle = new Bundle();
        // The fourth string becomes the id, the second the type and the third the status_type.
        bundle.putString("id", str4);
        bundle.putString("type", str2);
        bundle.putString("status_type", str3);
        bundle.putInt("position", i);
        statusDetailFragment.setArguments(bundle);
        FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
        // The same str is the fragment tag and the back stack entry name, so back returns to the
        // list.
        transaction.add(R.id.frameLayout_main, statusDetailFragment, str);
        transaction.addToBackStack(str);
        transaction.commit();
    }
}
