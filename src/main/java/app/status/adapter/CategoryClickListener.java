/*
 * Marks a tapped home category as selected, redraws the list, then opens that category through the
 * adapter's AppSession.
 */
package app.status.adapter;

import android.view.View;

class CategoryClickListener implements View.OnClickListener {
    final HomeCategoryAdapter parent;
    final int position;

    CategoryClickListener(HomeCategoryAdapter parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        parent.selectedIndex = position;
        // Rebinds all rows so the old selection's title loses its highlight colour.
        parent.notifyDataSetChanged();
        parent.helper.openItem(position, parent.categories.get(position).getCategoryName(), parent.languageCode,
                "", parent.categories.get(position).getCategoryId(),
                "");
    }
}
