package app.status.ui;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.status.Util.EndlessScrollListener;

/**
 * Paging listener for SearchResultFragment. More pages load only until noMoreData is set.
 */
class SearchScrollListener extends EndlessScrollListener {
    final SearchResultFragment searchFragment;

    SearchScrollListener(SearchResultFragment searchFragment, LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.searchFragment = searchFragment;

    }

    @Override
    public void onLoadMore(int i, int i2) {
        if (!this.searchFragment.noMoreData) {
            // The next page is requested one second later through IncrementAndRefreshTask.
            new Handler().postDelayed(new IncrementAndRefreshTask(this), 1000);
        } else {
            // Once the end is reached, only the adapter's loading row is hidden.
            searchFragment.adapter.hideLoading();
        }
    }
}
