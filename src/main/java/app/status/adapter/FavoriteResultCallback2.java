/*
 * Receives the result of a favourite toggle started by PortraitFavoriteClick and updates that
 * row's heart icon. The result "true" gives the filled icon, and any other non-empty value gives
 * the outline icon. An empty result changes nothing and posts no event.
 */
package app.status.adapter;

import com.rewardswin.R;

import com.example.status.Util.EventBusHolder;
import com.example.status.Util.FavoriteEvent;

import app.status.callback.ResultCallback;

class FavoriteResultCallback2 implements ResultCallback {
    final PortraitFavoriteClick clickListener;
    
    FavoriteResultCallback2(PortraitFavoriteClick portraitFavoriteClick) {
        this.clickListener = portraitFavoriteClick;
    }
    
    @Override
    public void onResult(final String s, final String s2) {
        // An empty first argument skips both the icon change and the event.
        if (!s.equals("")) {
            if (s.equals("true")) {
                this.clickListener.holder.favIcon.setImageDrawable(this.clickListener.adapter.activity.getResources().getDrawable(R.drawable.ic_fav_hov));
            }
            else {
                this.clickListener.holder.favIcon.setImageDrawable(this.clickListener.adapter.activity.getResources().getDrawable(R.drawable.ic_fav));
            }
            // Other screens learn the new state from this event, which carries the row's id,
            // layout, result and type.
            EventBusHolder.getEventBus().post(new FavoriteEvent(this.clickListener.adapter.items.get(this.clickListener.position).getId(), this.clickListener.adapter.items.get(this.clickListener.position).getStatusLayout(), s, this.clickListener.adapter.items.get(this.clickListener.position).getStatusType()));
        }
    }
}
