/*
 * Moves searchFragment to the next page by adding one to page and then calling refresh(), in that
 * order.
 */
package app.status.ui;

class IncrementAndRefreshTask implements Runnable {
    final SearchScrollListener owner;

    IncrementAndRefreshTask(SearchScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.searchFragment.page += 1;
        owner.searchFragment.refresh();
    }
}
