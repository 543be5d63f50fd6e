/*
 * Paging listener for SearchResultsFragment: when the list nears its end, it schedules another
 * load unless the fragment's reachedEnd flag is set, in which case it hides the adapter's loading
 * row.
 */
package app.status.ui;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.status.Util.EndlessScrollListener;

class FeedScrollListener extends EndlessScrollListener {
    final SearchResultsFragment feedFragment;

    FeedScrollListener(SearchResultsFragment feedFragment, LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.feedFragment = feedFragment;
    }

    @Override
    public void onLoadMore(int i, int i2) {
        if (!this.feedFragment.reachedEnd) {
            // The IncrementAndReloadTask runs 1000 ms later on the Handler of the current thread's
            // looper.
            new Handler().postDelayed(new IncrementAndReloadTask(this), 1000);
            return;
        }
        this.feedFragment.adapter.hideLoading();
    }
}
