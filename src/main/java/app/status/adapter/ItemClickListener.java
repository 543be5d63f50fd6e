/*
 * Row click handler for the status list that passes the clicked entry's details to the adapter
 * session's openItem.
 */
package app.status.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final MyStatusAdapter adapter;
    final int position;

    ItemClickListener(MyStatusAdapter myStatusAdapter, int i) {
        this.adapter = myStatusAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // Passes, in order: the item's title, the list-wide statusType, the item's own status
        // type, the item's id and an empty final argument. All item values come from the position
        // captured when the handler was built.
        this.adapter.session.openItem(this.position, this.adapter.statuses.get(this.position).getTitle(), this.adapter.statusType, this.adapter.statuses.get(this.position).getStatusType(), this.adapter.statuses.get(this.position).getId(), "");
    }
}
