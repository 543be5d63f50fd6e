/*
 * Receives the favourite toggle result and updates the heart on the row held by the originating
 * QuoteFavouriteClickListener.
 */
package app.status.adapter;

import android.widget.Toast;

import com.rewardswin.R;

import app.status.callback.ResultCallback;

/**
 * Applies a favourite toggle result to a quote row's heart icon, then shows the message.
 */
class QuoteFavouriteResultCallback implements ResultCallback {
    /**
     * Despite its name this is the click listener: holder.holder is the row view holder and
     * holder.outer is the adapter.
     */
    final QuoteFavouriteClickListener holder;

    QuoteFavouriteResultCallback(QuoteFavouriteClickListener holder) {
        this.holder = holder;
    }

    /**
     * For example, res "false" with dark mode on shows fav_white_ic and then toasts msg.
     */
    @Override
    public void onResult(String res, String msg) {
        // An empty res leaves the icon alone. "true" means added, and any other non-empty value
        // means removed. A null res throws.
        if (!res.equals("")) {
            if (res.equals("true")) { //Added
                holder.holder.favIcon.setImageDrawable(holder.outer.activity.getResources()
                        .getDrawable(R.drawable.ic_fav_hov));
            } else { //Removed
                // Dark mode gets the white unfavourited icon, and light mode gets the default one.
                if (holder.outer.helper.isDarkMode()) {
                    holder.holder.favIcon.setImageDrawable(holder.outer.activity.getResources()
                            .getDrawable(R.drawable.fav_white_ic));
                } else {
                    holder.holder.favIcon.setImageDrawable(holder.outer.activity.getResources()
                            .getDrawable(R.drawable.ic_fav));
                }
            }
        }

        // The message shows for every result, including an empty res.
        Toast.makeText(holder.outer.activity, msg, Toast.LENGTH_SHORT).show();
    }
}
