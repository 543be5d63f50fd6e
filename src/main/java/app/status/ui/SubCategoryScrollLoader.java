package app.status.ui;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.status.Util.EndlessScrollListener;

class SubCategoryScrollLoader extends EndlessScrollListener {

    final PortraitFragment owner;

    SubCategoryScrollLoader(PortraitFragment owner, LinearLayoutManager llm) {
        super(llm);
        this.owner = owner;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        // Paging continues, after a 1000 ms delay, only while owner.isLastPage is false. Otherwise
        // only the loader row is hidden.
        if (!owner.isLastPage) {
            new Handler().postDelayed(new ScrollRetryTask(this), 1000);
        } else {
            owner.adapter.hideLoader();
        }
    }
}
