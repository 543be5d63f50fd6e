/*
 * Opens a HomeAdapter row's item through AppSession.openItem. It passes the row position, the item
 * id as both the second and the fifth argument, the adapter's userId, the type and an empty
 * string.
 */
package app.status.adapter;

import android.view.View;

class HomeItemClickListener implements View.OnClickListener{
    final int position;
    final HomeAdapter adapter;

    HomeItemClickListener(HomeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.session.openItem(position, adapter.items.get(position).getId(),
                adapter.userId, adapter.items.get(position).getStatusType(),
                adapter.items.get(position).getId(), "");
    }
}
