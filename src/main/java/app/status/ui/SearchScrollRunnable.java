/*
 * Run after the scroll listener's delay, it moves RelatedStatusFragment to the next page and loads
 * its related statuses.
 */
package app.status.ui;

class SearchScrollRunnable implements Runnable
{
	final SearchScrollListener2 owner;

	SearchScrollRunnable(SearchScrollListener2 owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.host.page++;
		owner.host.loadRelatedStatuses();
	}
}
