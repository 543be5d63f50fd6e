/*
 * Opens a StatusDetailFragment when an item in the portrait list is tapped. It passes the item id,
 * the layout under "type", the status type under "status_type" and the list position.
 */
package app.status.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.status.callback.AdapterCallback;

import com.rewardswin.R;

class VideoOpenListener implements AdapterCallback {

    final PortraitFragment host;

    VideoOpenListener(PortraitFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(int position, String title, String layout, String type, String id, String pageFrom) {
        Fragment fragment = new StatusDetailFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("type", layout);
        args.putString("status_type", type);
        args.putInt("position", position);
        fragment.setArguments(args);
        // The detail screen is added over frameLayout_main and pushed on the back stack under the
        // item title, which is also its tag, so Back returns to the list.
        FragmentTransaction ft = host.getActivity().getSupportFragmentManager().beginTransaction();
        ft.add(R.id.frameLayout_main, fragment, title);
        ft.addToBackStack(title);
        ft.commit();
    }
}
