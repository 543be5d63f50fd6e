/*
 * Advances the category fragment's page before calling loadPage, so the request fetches the next
 * page for its userId.
 */
package app.status.ui;

class PageLoadRunnable implements Runnable {
	final EndlessScrollListener3 parent;


	PageLoadRunnable(EndlessScrollListener3 endlessScrollListener3) {
		parent = endlessScrollListener3;
	}

	@Override
	public void run() {
		parent.fragment.page++;
		CategoryStatusFragment.loadPage(parent.fragment, parent.fragment.userId);
	}
}
