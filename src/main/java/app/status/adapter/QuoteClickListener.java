/*
 * Opens the item for a tapped quote page, passing its title, the adapter's category, status type
 * and id to the session's openItem.
 */
package app.status.adapter;

import android.view.View;

class QuoteClickListener implements View.OnClickListener {
    final int position;
    final SliderAdapter adapter;
    QuoteClickListener(SliderAdapter sliderAdapter, int i) {
        this.adapter = sliderAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        // The item is read at click time, so the stored position must still be valid for the list.
        this.adapter.screen.openItem(this.position, this.adapter.items.get(this.position).getTitle(), this.adapter.category, this.adapter.items.get(this.position).getStatusType(), this.adapter.items.get(this.position).getId(), "");
    }
}
