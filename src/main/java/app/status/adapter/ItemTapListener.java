/*
 * Passes a tapped CategoryAdapter2 row to AppSession.openItem with its position, title, status
 * type and id plus the adapter's filter; the final argument is always empty.
 */
package app.status.adapter;

import android.view.View;

class ItemTapListener implements View.OnClickListener {
    final CategoryAdapter2 outer;
    final int position;

    ItemTapListener(CategoryAdapter2 outer, int position) {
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
