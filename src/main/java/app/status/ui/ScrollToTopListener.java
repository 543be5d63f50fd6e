/*
 * Scrolls HomeFragment2's scroll view back to its top-left corner when the attached view is
 * clicked.
 */
package app.status.ui;

import android.view.View;

class ScrollToTopListener implements View.OnClickListener {

    final HomeFragment2 fragment;


    ScrollToTopListener(HomeFragment2 m) {
        this.fragment = m;
    }

    @Override
    public void onClick(View v) {
        fragment.scrollView.scrollTo(0, 0);
    }
}
