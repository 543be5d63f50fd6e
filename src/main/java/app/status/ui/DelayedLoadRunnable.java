/*
 * Moves the video list fragment to its next page and asks it to load data when
 * VideoListScrollListener's delayed post runs.
 */
package app.status.ui;

class DelayedLoadRunnable implements Runnable {
    final VideoListScrollListener parent;

    DelayedLoadRunnable(VideoListScrollListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.page = parent.fragment.page + 1;
        parent.fragment.loadData();
    }
}
