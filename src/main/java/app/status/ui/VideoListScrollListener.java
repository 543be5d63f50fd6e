/*
 * Drives paging for the video list. When the endless-scroll base class asks for more, it schedules
 * the next page load 1000 ms later, or hides the loader once the fragment has set isOver.
 */
package app.status.ui;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

class VideoListScrollListener extends com.example.status.Util.EndlessScrollListener {
    final VideoListFragment fragment;

    VideoListScrollListener(VideoListFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        if (!fragment.isOver) {
            new Handler().postDelayed(new DelayedLoadRunnable(this), 1000);
        } else {
            fragment.adapter.hideLoader();
        }
    }
}
