/*
 * Run after the scroll listener's delay, it moves SearchMenuFragment to the next page and loads
 * it.
 */
package app.status.ui;

class ScrollDelayRunnable implements Runnable
{
	final RelatedScrollListener owner;

	ScrollDelayRunnable(RelatedScrollListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.host.page++;
		owner.host.loadResults();
	}
}
