/*
 * Delayed work posted by SubCategoryScrollLoader. It advances the PortraitFragment's page counter,
 * then calls loadStatuses to fetch that page.
 */
package app.status.ui;

class ScrollRetryTask implements Runnable {

    final SubCategoryScrollLoader owner;

    ScrollRetryTask(SubCategoryScrollLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.page++;
        owner.owner.loadStatuses();
    }

}
