/*
 * Paging trigger for a SubCategoryFragment list: when more items are requested, it schedules a
 * LoadMoreRunnable after one second, unless fragment.allLoaded is set, in which case the adapter's
 * loader is hidden.
 */
package app.status.ui;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.status.Util.EndlessScrollListener;

class EndlessScrollListener2 extends EndlessScrollListener {
    final SubCategoryFragment fragment;

    EndlessScrollListener2(SubCategoryFragment feedFragment, LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.fragment = feedFragment;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        if (!this.fragment.allLoaded) {
            new Handler().postDelayed(new LoadMoreRunnable(this), 1000);
        } else {
            this.fragment.adapter.hideLoader();
        }
    }
}
