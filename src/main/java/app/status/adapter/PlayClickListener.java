/*
 * Forwards a tap to StatusDetailAdapter's helper.openItem with the position fixed when the
 * listener was made.
 */
package app.status.adapter;

import android.view.View;

/**
 * Opens the item at the bound position through the adapter's helper. Only the position is passed;
 * the other arguments are empty strings.
 */
class PlayClickListener implements View.OnClickListener {
    /**
     * Captured at construction, so a later shift in the list is not reflected here.
     */
    final int position;
    final StatusDetailAdapter adapter;

    PlayClickListener(StatusDetailAdapter statusDetailAdapter, int i) {
        this.adapter = statusDetailAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        this.adapter.helper.openItem(this.position, "", "", "", "", "");
    }
}
