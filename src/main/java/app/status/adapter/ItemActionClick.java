package app.status.adapter;

import android.view.View;

class ItemActionClick implements View.OnClickListener {
    final CategoryAdapter adapter;
    final int position;

    ItemActionClick(CategoryAdapter categoryAdapter, int i) {
        this.adapter = categoryAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // Passes the category name second and its id fifth, with empty strings in the other text
        // slots.
        this.adapter.screen.openItem(this.position, this.adapter.items.get(this.position).getCategoryName(), this.adapter.title, "", this.adapter.items.get(this.position).getCategoryId(), "");
    }
}
