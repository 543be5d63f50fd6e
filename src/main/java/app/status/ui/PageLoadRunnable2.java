/*
 * Advances the holder fragment's page counter, then calls loadStatuses to fetch that page.
 */
package app.status.ui;

class PageLoadRunnable2 implements Runnable {
    final PagingScrollListener holder;

    PageLoadRunnable2(PagingScrollListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.fragment.page++;
        this.holder.fragment.loadStatuses();
    }
}
