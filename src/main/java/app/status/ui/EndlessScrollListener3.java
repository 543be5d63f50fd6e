package app.status.ui;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.status.Util.EndlessScrollListener;

class EndlessScrollListener3 extends EndlessScrollListener {
	final CategoryStatusFragment fragment;


	EndlessScrollListener3(CategoryStatusFragment categoryFragment, LinearLayoutManager linearLayoutManager) {
		super(linearLayoutManager);
		fragment = categoryFragment;
	}

	@Override
	public void onLoadMore(int page, int totalItemsCount) {
		if (!fragment.reachedEnd) {
			// The next page loads after a 1000 ms delay. Once reachedEnd is set, only the loader
			// is hidden.
			new Handler().postDelayed(new PageLoadRunnable(this), 1000);
		} else {
			fragment.adapter.hideLoading();
		}
	}
}
