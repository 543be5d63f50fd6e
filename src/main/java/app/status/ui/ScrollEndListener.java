/*
 * Watches a NestedScrollView for its bottom edge and drives landscape paging of HomeFragment2. On
 * reaching the end while scrolling down, it hides or shows the floating button by item count. If
 * the last item is visible and allLoaded is false, it records pageStart and posts a
 * FollowLoadMoreTask one second later.
 */
package app.status.ui;

import android.os.Handler;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

class ScrollEndListener implements NestedScrollView.OnScrollChangeListener {


    final HomeFragment2 fragment;
    final LinearLayoutManager layoutManager;


    ScrollEndListener(HomeFragment2 f, LinearLayoutManager l) {
        this.fragment = f;
        this.layoutManager = l;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // getChildAt(-1) returns null when the scroll view has no children, so this check guards
        // the height read below.
        if (v.getChildAt(v.getChildCount() - 1) != null) {
            // CHECK SCROLL POSITION
            if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())
                    && scrollY > oldScrollY) {
                // HIDE / SHOW FLOATING ACTION BUTTON

                // CALCULATE VISIBLE, TOTAL AND FIRST VISIBLE ITEM COUNTS
                int visibleItemCount = layoutManager.getChildCount();
                // Example: content 3000 px tall in a 1000 px view reaches the end at scrollY 2000.
                // With 4 items visible from position 6 out of 10, 4 + 6 >= 10 triggers a load.
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                // The button is hidden once the list holds more than five items, and shown for
                // five or fewer.
                if (totalItemCount > 5) {
                    fragment.fab.hide();
                } else {
                    fragment.fab.show();
                }

                // RUN ASYNC PROCESS and UPDATE RECYCLERVIEW
                if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                    // allLoaded blocks further paging. pageStart records the list size before
                    // the next page arrives.
                    if (!fragment.allLoaded) {
                        fragment.pageStart = fragment.landscapeStatuses.size();

                        final Handler handler = new Handler();
                        handler.postDelayed(new FollowLoadMoreTask(ScrollEndListener.this), 1000);
                    } else {
                        fragment.landscapeAdapter.hideLoading();
                    }
                }
            }
        }
    }


}
