/*
 * Runs the delayed follow-up of a scroll-end event: it advances the home fragment's page number,
 * then loads that page.
 */
package app.status.ui;

class FollowLoadMoreTask implements Runnable {

    final ScrollEndListener listener;

    FollowLoadMoreTask(ScrollEndListener scrollEndListener) {
        this.listener = scrollEndListener;
    }

    @Override
    public void run() {
        listener.fragment.pageNumber++;
        listener.fragment.loadLandscape();
    }
}
