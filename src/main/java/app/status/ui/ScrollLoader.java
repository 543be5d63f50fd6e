/*
 * Pages the sub-category list during endless scrolling. While the fragment has not set allLoaded,
 * a LoadMoreTask is posted to run 1000 ms later. Once allLoaded is set, only the adapter's loader
 * row is hidden.
 */
package app.status.ui;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.status.Util.EndlessScrollListener;

class ScrollLoader extends EndlessScrollListener {

    final SubCategoryFragment fragment;

    ScrollLoader(SubCategoryFragment fragment, LinearLayoutManager llm) {
        super(llm);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        if (!fragment.allLoaded) {
            new Handler().postDelayed(new LoadMoreTask(this), 1000);
        } else {
            fragment.adapter.hideLoader();
        }
    }
}
