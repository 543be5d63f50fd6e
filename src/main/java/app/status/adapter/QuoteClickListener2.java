/*
 * Passes a tap on a quote row to the search adapter's handleClick, using the position fixed when
 * the listener was built.
 */
package app.status.adapter;

import android.view.View;

class QuoteClickListener2 implements View.OnClickListener {
    final SearchAdapter owner;
    final int position;

    QuoteClickListener2(SearchAdapter owner2, int i) {
        this.owner = owner2;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        this.owner.handleClick(this.position);
    }
}
