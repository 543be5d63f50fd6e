/*
 * Opens the tapped portrait item through the session, passing its position, title, the adapter's
 * section title, its type and its id, plus an empty final argument.
 */
package app.status.adapter;

import android.view.View;

class PortraitItemClick implements View.OnClickListener {
    final PortraitAdapter2 adapter;
    final int position;

    PortraitItemClick(PortraitAdapter2 portraitAdapter, int i) {
        this.adapter = portraitAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        this.adapter.session.openItem(this.position, this.adapter.items.get(this.position).getTitle(), this.adapter.sectionTitle, this.adapter.items.get(this.position).getStatusType(), this.adapter.items.get(this.position).getId(), "");
    }
}
