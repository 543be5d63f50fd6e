/*
 * Reports a tap on a search result straight to the adapter's listener, passing the title, status
 * type and id read from the list at tap time, the adapter's filter, and an empty last argument.
 */
package app.status.adapter;

import android.view.View;

class SubCategoryClickListener implements View.OnClickListener {
    final SearchAdapter owner;
    final int position;

    SubCategoryClickListener(SearchAdapter owner2, int i) {
        this.owner = owner2;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onItemClick(this.position, this.owner.items.get(this.position).getTitle(), this.owner.filter, this.owner.items.get(this.position).getStatusType(), this.owner.items.get(this.position).getId(), "");

    }
}
