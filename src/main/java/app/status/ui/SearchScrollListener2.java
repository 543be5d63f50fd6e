package app.status.ui;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.status.Util.EndlessScrollListener;

class SearchScrollListener2 extends EndlessScrollListener
{
	final RelatedStatusFragment host;

	SearchScrollListener2(RelatedStatusFragment host, LinearLayoutManager manager)
	{
		super(manager);
		this.host = host;
	}

	// load the next page after a short delay until the last page is reached
	@Override
	public void onLoadMore(int page, int totalItemsCount)
	{
		// Gated only by host.loading. While it is true, no request is queued and the loader row is
		// hidden.
		if(!host.loading)
		{
			new Handler().postDelayed(new SearchScrollRunnable(this), 1000);
		}
		else
		{
			host.adapter.hideLoader();
		}
	}
}
