/*
 * Opens the tapped CategoryAdapter2 item through its AppSession, passing position, title, the
 * adapter's filter, status type and id, with an empty last argument.
 */
package app.status.adapter;

import android.view.View;

class ItemClickListener2 implements View.OnClickListener {
    final CategoryAdapter2 outer;
    final int position;

    ItemClickListener2(CategoryAdapter2 outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        outer.helper.openItem(position, outer.items.get(position).getTitle(),
                outer.filter,
                outer.items.get(position).getStatusType(),
                outer.items.get(position).getId(),
                "");
    }
}
