/*
 * Handles the heart tap on a RelatedAdapter quote row. It plays the adapter's bounce animation,
 * then calls session.toggleFavourite for the item at the stored position with the stored user id,
 * or it opens Login. RelatedQuoteFavoriteResultCallback reads adapter, holder and position from
 * this object when the answer arrives.
 */
package app.status.adapter;

import android.content.Intent;
import android.view.View;

import com.example.status.Activity.Login;
import com.example.status.Util.AppSession;

/**
 * Favorite click handler for a quote row in RelatedAdapter. It keeps the holder and the position
 * it was bound at for the result callback.
 */
class RelatedQuoteFavoriteClickListener implements View.OnClickListener {
    final RelatedAdapter adapter;
    final RelatedAdapter.RelatedQuoteViewHolder holder;
    final int position;

    RelatedQuoteFavoriteClickListener(RelatedAdapter relatedAdapter, RelatedAdapter.RelatedQuoteViewHolder relatedQuoteViewHolder, int i) {
        this.adapter = relatedAdapter;
        this.holder = relatedQuoteViewHolder;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        this.holder.favIcon.startAnimation(this.adapter.bounceAnimation);
        // Only a logged-in user sends the favorite request. Otherwise loginRequested is set and
        // the Login screen is started.
        if (this.adapter.session.pref.getBoolean(this.adapter.session.prefLogin, false)) {
            // If no user id is stored, an empty string is sent. A new callback is made for each
            // tap.
            this.adapter.session.toggleFavourite(this.adapter.items.get(this.position).getId(), this.adapter.session.pref.getString(this.adapter.session.prefUserId, ""), this.adapter.items.get(this.position).getStatusType(), new RelatedQuoteFavoriteResultCallback(this));
            return;
        }
        // Set before startActivity, so the flag is already true when Login starts.
        AppSession.loginRequested = true;
        this.adapter.activity.startActivity(new Intent(this.adapter.activity, Login.class));
    }
}
