/*
 * Applies a favourite toggle started by PostFavoriteClickListener to a RelatedAdapter row and
 * posts a FavoriteEvent on the event bus. Unlike the other favourite callbacks, it shows no toast
 * and ignores s1.
 */
package app.status.adapter;

import app.status.callback.ResultCallback;

import com.example.status.Util.EventBusHolder;
import com.example.status.Util.FavoriteEvent;
import com.rewardswin.R;

class PostFavoriteResultCallback implements ResultCallback {
    final PostFavoriteClickListener owner;

    PostFavoriteResultCallback(PostFavoriteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String s, String s1) {
        // An empty s skips both the icon change and the event.
        if(!s.equals("")) {
            if(s.equals("true")) {
                owner.holder.favIcon.setImageDrawable(owner.adapter.activity.getResources().getDrawable(R.drawable.ic_fav_hov));
            }
            else {
                // For a result other than "true", the plain icon depends on the theme:
                // fav_white_ic when session.isDarkMode() is true, ic_fav otherwise.
                if(owner.adapter.session.isDarkMode()) {
                    owner.holder.favIcon.setImageDrawable(owner.adapter.activity.getResources().getDrawable(R.drawable.fav_white_ic));
                }
                else {
                    owner.holder.favIcon.setImageDrawable(owner.adapter.activity.getResources().getDrawable(R.drawable.ic_fav));
                }
            }
            // The event carries the status id, layout, new state and type.
            FavoriteEvent event = new FavoriteEvent(
                    owner.adapter.items.get(owner.position).getId(),
                    owner.adapter.items.get(owner.position).getStatusLayout(),
                    s,
                    owner.adapter.items.get(owner.position).getStatusType());
            // Posted only for a non-empty s, so receivers get the same state the icon now shows.
            EventBusHolder.getEventBus().post(event);
        }
    }
}
