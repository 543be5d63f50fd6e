/*
 * Shows RewardPointFragment's point count and label only while its app bar is fully collapsed. The
 * reported offset is 0 when the bar is expanded and reaches minus the total scroll range when it
 * is fully collapsed. collapsed keeps the last state, so the views are hidden once, on the first
 * offset after the bar leaves full collapse.
 */
package app.status.ui;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener{
    final RewardPointFragment host;

    boolean collapsed;
    int scrollRange;
    AppBarOffsetListener(RewardPointFragment host) {
        this.host = host;
        this.collapsed = false;
        // -1 means not yet measured; the range is read on the first callback. With a range of 300,
        // an offset of -300 counts as collapsed and -299 does not.
        this.scrollRange = -1;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        if (scrollRange == -1) {
            scrollRange = appBarLayout.getTotalScrollRange();
        }
        // show the point views only while the app bar is fully collapsed
        if (scrollRange + offset == 0) {
            collapsed = true;
            // The views are changed only when host.pointCount is set.
            if (host.pointCount != null) {
                host.pointCountText.setVisibility(View.VISIBLE);
                host.pointText.setVisibility(View.VISIBLE);
            }
        } else if (collapsed) {
            collapsed = false;
            if (host.pointCount != null) {
                host.pointCountText.setVisibility(View.GONE);
                host.pointText.setVisibility(View.GONE);
            }
        }

    }
}
