/*
 * Supplies span sizes for the portrait list's grid from the PortraitFragment adapter's view type
 * at each position. The adapter must exist before the grid lays out, and every other view type
 * takes one span.
 */
package app.status.ui;

import androidx.recyclerview.widget.GridLayoutManager;

class VideoSpanLookup extends GridLayoutManager.SpanSizeLookup {

    final PortraitFragment owner;

    VideoSpanLookup(PortraitFragment owner) {
        this.owner = owner;
    }

    // View types 0 and 2 take the full row width
    @Override
    public int getSpanSize(int position) {
        int n = owner.adapter.getItemViewType(position);
        if (n == 0 || n == 2) return 2;
        return 1;
    }
}
