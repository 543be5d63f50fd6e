package app.status.ui;

import android.content.Intent;

import com.example.status.Activity.DownloadStatusDetail;
import com.example.status.Activity.StatusDetail;
import com.example.status.Util.ApiConstants;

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
        // The pager's other tab fills the same static list, so this tab's files are put back first.
        if (fragment.type.equals("status")) {
            ApiConstants.statusFiles = fragment.files;
            fragment.startActivity(new Intent(fragment.getActivity(), StatusDetail.class).putExtra("type", type).putExtra("position", position));
        } else {
            ApiConstants.downloadFiles = fragment.files;
            fragment.startActivity(new Intent(fragment.getActivity(), DownloadStatusDetail.class).putExtra("type", type).putExtra("position", position));
        }
    }
}
