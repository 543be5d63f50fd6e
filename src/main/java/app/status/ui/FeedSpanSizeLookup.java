/*
 * Sets grid span sizes for SubCategoryFragment's adapter: view types 0 and 2 fill 2 spans, and any
 * other type, for example 1, takes 1.
 */
package app.status.ui;

import androidx.recyclerview.widget.GridLayoutManager;

class FeedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final SubCategoryFragment fragment;

    FeedSpanSizeLookup(SubCategoryFragment feedFragment) {
        this.fragment = feedFragment;
    }

    @Override
    public int getSpanSize(int position) {
        int viewType = this.fragment.adapter.getItemViewType(position);
        return (viewType == 0 || viewType == 2) ? 2 : 1;
    }
}
