package com.example.status.Activity;

import androidx.recyclerview.widget.GridLayoutManager;

/** GridLayoutManager lookup that returns 2 for items of view type 1, 1 otherwise. */
class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final UploadStatus status;

    GridSpanSizeLookup(UploadStatus status) {
        this.status = status;
    }

    @Override
    public int getSpanSize(int position) {
        // Reads status.adapter on every call, so the adapter must be set before layout. View type
        // 1 takes two spans and every other type takes one.
        return status.adapter.getItemViewType(position) != 1 ? 1 : 2;
    }
}
