package app.status.ui;

import android.content.Intent;

import com.example.status.Activity.DownloadStatusDetail;
import com.example.status.Activity.StatusDetail;

/**
 * Opens a detail screen for a tapped image, choosing the screen by the fragment's type.
 */
class StatusItemListener implements app.status.callback.AdapterCallback {
    final StatusListFragment fragment;

    StatusItemListener(StatusListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, String tag, String type, String statusType, String id, String extra) {
        // Only "status" goes to StatusDetail; every other type opens DownloadStatusDetail. Both
        // get the item's type and position.
        if (fragment.type.equals("status")) {
            fragment.startActivity(new Intent(fragment.getActivity(), StatusDetail.class).putExtra("type", type).putExtra("position", position));
        } else {
            fragment.startActivity(new Intent(fragment.getActivity(), DownloadStatusDetail.class).putExtra("type", type).putExtra("position", position));
        }
    }
}
