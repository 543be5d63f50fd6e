/*
 * Opens a RelatedAdapter row's item through AppSession.openItem. It passes the row position, the
 * status layout, the adapter's sectionTitle where the other item listeners pass a userId, the
 * type, the id and an empty string.
 */
package app.status.adapter;

import android.view.View;

class PostItemClickListener implements View.OnClickListener{
    final int position;
    final RelatedAdapter adapter;

    PostItemClickListener(RelatedAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.session.openItem(position, adapter.items.get(position).getStatusLayout(),
                adapter.sectionTitle, adapter.items.get(position).getStatusType(),
                adapter.items.get(position).getId(), "");
    }
}
