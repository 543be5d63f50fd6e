/*
 * Click listener for a RelatedAdapter row that opens the status at the position captured when the
 * listener was created, through the adapter's session.
 */
package app.status.adapter;

import android.view.View;

class RelatedQuoteClickListener implements View.OnClickListener{
    /**
     * Fixed at bind time, while items is read with this index at click time.
     */
    final int position;
    final RelatedAdapter adapter;

    RelatedQuoteClickListener(RelatedAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Opens the same target as PostItemClickListener: the status at the captured position,
        // with the adapter's sectionTitle.
        adapter.session.openItem(position, adapter.items.get(position).getStatusLayout(),
                adapter.sectionTitle, adapter.items.get(position).getStatusType(),
                adapter.items.get(position).getId(), "");
    }
}
