package com.example.status.Activity;

class LoadMoreRunnable implements Runnable {

    final EndlessScrollListener listener;

    // constructor of this class
    LoadMoreRunnable(EndlessScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

        listener.comment.page++;
        listener.comment.loadComments();
    }
}
