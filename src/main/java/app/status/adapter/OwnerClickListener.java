/*
 * Forwards a tap to the search adapter's handleClick with the position captured when the listener
 * was created.
 */
package app.status.adapter;

import android.view.View;

class OwnerClickListener implements View.OnClickListener {
    final SearchAdapter owner;
    final int position;

    OwnerClickListener(SearchAdapter owner2, int i) {
        this.owner = owner2;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        this.owner.handleClick(this.position);
    }
}
