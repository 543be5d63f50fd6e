package app.status.ui;

class LoadMoreTask implements Runnable {

    final ScrollLoader listener;

    LoadMoreTask(ScrollLoader listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // page is incremented, but the request is made with f.nextPage, which is a separate field.
        listener.fragment.page++;
        SubCategoryFragment f = listener.fragment;
        f.loadStatusList(f.nextPage);
    }

}
