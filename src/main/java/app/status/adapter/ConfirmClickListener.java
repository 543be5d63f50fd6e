/*
 * Dialog button handler that asks the search adapter to delete the entry at the position captured
 * when the dialog was built.
 */
package app.status.adapter;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final SearchAdapter adapter;
    final int position;

    ConfirmClickListener(SearchAdapter searchAdapter, int i) {
        this.adapter = searchAdapter;
        this.position = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reads the adapter's userId at click time, but uses the position fixed at construction,
        // so it still refers to the old index if the list changed in between.
        this.adapter.deleteStatus(this.position, this.adapter.userId);

    }
}
