/*
 * Handles a tap on the heart of a CategoryAdapter2 quote row. It animates the icon, then either
 * asks the adapter's helper to toggle the favourite for the item at the stored position or sends
 * the user to Login. The toggle's answer comes back through QuoteFavouriteResultCallback, which
 * reads the holder and the outer adapter through this listener.
 */
package app.status.adapter;

import android.content.Intent;
import android.view.View;

import com.example.status.Activity.Login;
import com.example.status.Util.AppSession;

/**
 * Favourite toggle for a quote row. Logged-out users go to the login screen instead.
 */
class QuoteFavouriteClickListener implements View.OnClickListener {
    /**
     * Package-visible so that QuoteFavouriteResultCallback can reach the adapter and the row
     * through this object.
     */
    final CategoryAdapter2 outer;
    final int position;
    final CategoryAdapter2.QuoteViewHolder holder;

    QuoteFavouriteClickListener(CategoryAdapter2 outer,
                                CategoryAdapter2.QuoteViewHolder holder, int position) {
        this.outer = outer;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The bounce runs on every tap, before the login check.
        holder.favIcon.startAnimation(outer.bounceAnimation);

        // An unset login preference counts as logged out.
        final boolean isLogin = outer.helper.pref.getBoolean(outer.helper.prefLogin, false);

        if (isLogin) {
            // A new callback is made for each tap and tied to this listener, so its result goes to
            // this row's icon.
            QuoteFavouriteResultCallback favouriteResultCallback = new
                    QuoteFavouriteResultCallback(this);
            // If no user id is stored, an empty string is sent.
            outer.helper.toggleFavourite(outer.items.get(position).getId(),
                    outer.helper.pref.getString(outer.helper.prefUserId, ""),
                    outer.items.get(position).getStatusType(), favouriteResultCallback);
        } else {
            // The static flag is set before the login screen starts.
            AppSession.loginRequested = true;
            Intent loginIntent = new Intent(outer.activity, Login.class);
            outer.activity.startActivity(loginIntent);
        }
    }
}
