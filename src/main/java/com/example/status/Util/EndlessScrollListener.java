/*
 * Watches a RecyclerView laid out by a LinearLayoutManager and asks the subclass for the next page
 * when the last visible item comes within visibleThreshold of the end. Each scroll event reads the
 * visible position and item count, then passes three checks in order: reset on shrink, end loading
 * when the count grows, then trigger a load. Between a trigger and the next change in item count
 * no further load fires, so the subclass must change the adapter's item count to allow another
 * request.
 */
package com.example.status.Util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 1;
    // The current offset index of data you have loaded
    private int currentPage = 0;
    // The total number of items in the dataset after the last load
    private int previousTotal = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;
    // Sets the starting page index
    private int startingPageIndex = 0;

    /**
     * The same manager the RecyclerView uses must be passed in, since positions and counts are
     * read from it and not from the view argument.
     */
    private LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();
        
        // The dataset shrank, so the list was reset to its initial state.
        if (totalItemCount < previousTotal) {
            this.currentPage = this.startingPageIndex;
            this.previousTotal = totalItemCount;
            // An empty list puts the listener back into waiting, so the first items added
            // afterward count as a finished load and not as a trigger.
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }
        // If it’s still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the current page
        // number and total item count.
        if (loading && (totalItemCount > previousTotal)) {
            loading = false;
            previousTotal = totalItemCount;
        }

        // If it isn’t currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
            // Example with visibleThreshold 1: 20 items, last visible position 19, so 20 <= 19 + 1
            // and page 1 is requested with totalItemsCount 20. The page is incremented before the
            // call, so the first request is startingPageIndex + 1.
            currentPage++;
            onLoadMore(currentPage, totalItemCount);
            // Set after onLoadMore returns, so the next request waits until the item count rises
            // above previousTotal.
            loading = true;
        }
    }

    // Defines the process for actually loading more data based on page
    public abstract void onLoadMore(int page, int totalItemsCount);

   
}
