/*
 * Pages the portrait list when the scroll reaches its end. If the fragment is not flagged loading,
 * a PageLoadRunnable2 is posted one second later; otherwise the adapter's loading row is hidden.
 */
package app.status.ui;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.status.Util.EndlessScrollListener;

class PagingScrollListener extends EndlessScrollListener {

    final PortraitFragment2 fragment;

    PagingScrollListener(PortraitFragment2 fragment2, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment2;
    }

    @Override
    public void onLoadMore(int page, int totalItemCount) {
        if (!fragment.loading) {
            // The Handler binds to the looper of the thread that calls onLoadMore.
            final Handler handler = new Handler();
            handler.postDelayed(new PageLoadRunnable2(this), 1000);
        } else {
            fragment.adapter.hideLoading();
        }
    }
}
