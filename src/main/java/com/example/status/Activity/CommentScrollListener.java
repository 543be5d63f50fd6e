/*
 * Paging listener for AllComment's list. When the endless-scroll base asks for more, it schedules
 * a LoadMoreRunnable one second later if no load is running. If a load is running, it only hides
 * the adapter's loading row.
 */
package com.example.status.Activity;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

class CommentScrollListener extends com.example.status.Util.EndlessScrollListener {

    final AllComment comment;

    // constructor of this class
    CommentScrollListener(AllComment comment, LinearLayoutManager linearLayoutManager) {

        super(linearLayoutManager);
        this.comment = comment;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {

        // load the next page after a delay unless the loading flag is set
        if (!comment.loading) {
            // The no-argument Handler binds to the current thread's looper, the UI thread for
            // scroll callbacks.
            final Handler handler = new Handler();
            handler.postDelayed(new LoadMoreRunnable(this), 1000);
        } else {
            comment.commentAdapter.hideLoadingIndicator();
        }
    }
}
