/*
 * Opens a PortraitAdapter row's item through AppSession.openItem. It passes the row position, the
 * item's status layout, the adapter's userId, the type, the item id and an empty string.
 */
package app.status.adapter;

import android.view.View;

class PortraitPreviewClickListener implements View.OnClickListener{
    final int position;
    final PortraitAdapter adapter;

    PortraitPreviewClickListener(PortraitAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.session.openItem(position, adapter.items.get(position).getStatusLayout(), adapter.userId,
                adapter.items.get(position).getStatusType() , adapter.items.get(position).getId(),"");
    }
}
