/*
 * Applies the outcome of a favourite toggle. It swaps the favourite icon to match the new state,
 * then posts a FavoriteEvent on the shared event bus carrying the status id, layout, type and raw
 * result.
 */
package app.status.ui;

import com.example.status.Util.EventBusHolder;
import com.example.status.Util.FavoriteEvent;
import com.rewardswin.R;

import app.status.callback.ResultCallback;

class FavouriteResultCallback implements ResultCallback {

    final FavouriteClickListener owner;

    FavouriteResultCallback(FavouriteClickListener favouriteClickListener) {
        this.owner = favouriteClickListener;
    }

    @Override
    public void onResult(String result, String message) {
        // An empty result leaves the icon untouched, but the event below is still posted with that
        // empty result.
        if (!result.equals("")) {
            if (result.equals("true")) {
                owner.owner.fragment.favIcon.setImageDrawable(owner.owner.fragment.getResources().getDrawable(R.drawable.ic_fav_hov));
            } else {
                // Any non-empty result other than "true" counts as not favourite, and the unfilled
                // icon has a white variant for dark mode.
                if (owner.owner.fragment.session.isDarkMode()) {
                    owner.owner.fragment.favIcon.setImageDrawable(owner.owner.fragment.getResources().getDrawable(R.drawable.fav_white_ic));
                } else {
                    owner.owner.fragment.favIcon.setImageDrawable(owner.owner.fragment.getResources().getDrawable(R.drawable.ic_fav));
                }
            }
        }
        FavoriteEvent favoriteEvent = new FavoriteEvent(owner.owner
                .fragment.status.getId(), owner.owner.fragment.status.getStatusLayout(),
                result, owner.owner.fragment.status.getStatusType());
        // Notify other screens about the changed favourite state
        EventBusHolder.getEventBus().post(favoriteEvent);
    }
}
