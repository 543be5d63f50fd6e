/*
 * Supplies span sizes for the sub-category grid by asking the fragment's adapter for the view type
 * at each position. The adapter must be set before the grid lays out, and every other view type
 * takes a single span.
 */
package app.status.ui;

import androidx.recyclerview.widget.GridLayoutManager;

class SpanLookupOwner extends GridLayoutManager.SpanSizeLookup {

    final SubCategoryFragment owner;

    SpanLookupOwner(SubCategoryFragment owner) {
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
