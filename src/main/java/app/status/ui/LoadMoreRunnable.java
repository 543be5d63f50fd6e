/*
 * Deferred step of EndlessScrollListener2: it increments the feed fragment's page before loading
 * it, so page 1 becomes a request for page 2.
 */
package app.status.ui;

class LoadMoreRunnable implements Runnable {
    final EndlessScrollListener2 listener;

    LoadMoreRunnable(EndlessScrollListener2 endlessScrollListener) {
        this.listener = endlessScrollListener;
    }

    @Override
    public void run() {
        EndlessScrollListener2 endlessScrollListener = this.listener;
        endlessScrollListener.fragment.page++;
        endlessScrollListener.fragment.loadStatusList(endlessScrollListener.fragment.page);
    }
}
