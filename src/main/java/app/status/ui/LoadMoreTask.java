/*
 * Runs after ScrollLoader's delay. It advances the sub-category fragment's own page counter, then
 * requests that page through loadStatusList.
 */
package app.status.ui;

class LoadMoreTask implements Runnable {

    final ScrollLoader listener;

    LoadMoreTask(ScrollLoader listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.page++;
        listener.fragment.loadStatusList(listener.fragment.page);
    }

}
