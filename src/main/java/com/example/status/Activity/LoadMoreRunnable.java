/*
 * Advances the page number held by the scroll listener's comment screen, then asks that screen to
 * load comments; the increment comes first, so the load runs after the page has moved on.
 */
package com.example.status.Activity;

class LoadMoreRunnable implements Runnable {

    final CommentScrollListener listener;

    // constructor of this class
    LoadMoreRunnable(CommentScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

        listener.comment.page++;
        listener.comment.loadComments();
    }
}
