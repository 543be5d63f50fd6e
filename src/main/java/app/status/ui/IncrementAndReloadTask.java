/*
 * Moves feedFragment to the next page by adding one to page and then calling reload(), in that
 * order.
 */
package app.status.ui;

class IncrementAndReloadTask implements Runnable {
    final FeedScrollListener owner;

    IncrementAndReloadTask(FeedScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.feedFragment.page += 1;
        owner.feedFragment.reload();
    }
}
