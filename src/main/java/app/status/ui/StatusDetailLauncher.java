/*
 * Opens the full-screen viewer for a tapped video in VideoListFragment2. The fragment's mediaType
 * picks the target. "status" publishes its files to ApiConstants.statusFiles and starts
 * StatusDetail; any other value uses downloadFiles and DownloadStatusDetail. Both activities
 * receive the item type and its position in that list.
 */
package app.status.ui;

import android.content.Intent;

import com.example.status.Activity.DownloadStatusDetail;
import com.example.status.Activity.StatusDetail;
import com.example.status.Util.ApiConstants;

import app.status.callback.AdapterCallback;

class StatusDetailLauncher implements AdapterCallback {

    final VideoListFragment2 fragment;


    StatusDetailLauncher(VideoListFragment2 videoListFragment2) {
        this.fragment = videoListFragment2;
    }


    @Override
    public void onItemClick(int position, String tag, String type, String statusType, String id, String extra) {
        // The pager's other tab fills the same static list, so this tab's files are put back first.
        if (fragment.mediaType.equals("status")) {
            ApiConstants.statusFiles = fragment.files;
            // The position is the tapped index in fragment.files, which the static field now
            // references.
            fragment.startActivity(new Intent(fragment.getActivity(), StatusDetail.class).putExtra("type", type)
                    .putExtra("position", position));

        } else {
            ApiConstants.downloadFiles = fragment.files;
            fragment.startActivity(new Intent(fragment.getActivity(), DownloadStatusDetail.class).putExtra("type", type)
                    .putExtra("position", position));
        }
    }
}
