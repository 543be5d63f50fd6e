package app.status.ui;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.status.Util.EndlessScrollListener;

class RelatedScrollListener extends EndlessScrollListener
{
	final SearchMenuFragment host;

	RelatedScrollListener(SearchMenuFragment host, LinearLayoutManager manager)
	{
		super(manager);
		this.host = host;
	}

	// load the next page after a short delay until the last page is reached
	@Override
	public void onLoadMore(int page, int totalItemsCount)
	{
		// On the last page no request is made and the adapter's loader row is hidden.
		if(!host.isLastPage)
		{
			// The Handler is bound to the calling thread's looper, so the next page loads there
			// one second later.
			new Handler().postDelayed(new ScrollDelayRunnable(this), 1000);
		}
		else
		{
			host.adapter.hideLoader();
		}
	}
}
