package app.status.adapter;

import android.view.View;

class SecondaryItemClickListener implements View.OnClickListener {
    final SearchAdapter outer;
    final int position;

    SecondaryItemClickListener(SearchAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Sends the tapped search result's title, status type and id with the adapter's filter.
        // The last argument is always empty.
        outer.helper.openItem(position, outer.items.get(position).getTitle(),
                outer.filter,
                outer.items.get(position).getStatusType(),
                outer.items.get(position).getId(),
                "");
    }
}
