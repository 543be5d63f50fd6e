/*
 * Sets grid span widths for the search menu: items whose adapter view type is 0 or 2 take two
 * spans, and all others take one.
 */
package app.status.ui;

import androidx.recyclerview.widget.GridLayoutManager;

class SearchMenuSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final SearchMenuFragment fragment;


    SearchMenuSpanSizeLookup(SearchMenuFragment searchMenu) {
        this.fragment = searchMenu;
    }

    @Override
    public int getSpanSize(int position) {
        int viewType = fragment.adapter.getItemViewType(position);
        boolean value = (viewType == 0 || viewType == 2);
        return value ? 2 : 1;
    }
}
