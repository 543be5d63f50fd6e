/*
 * Turns a favourite toggle result into an icon change on the related quote row and a FavoriteEvent
 * on the shared event bus. Subscribers of that bus can then match the change by status id and
 * layout.
 */
package app.status.adapter;

import app.status.callback.ResultCallback;

import com.example.status.Util.EventBusHolder;
import com.example.status.Util.FavoriteEvent;
import com.rewardswin.R;

/**
 * Result callback for RelatedQuoteFavoriteClickListener. The favourite state is shown on the
 * holder's favIcon.
 */
class RelatedQuoteFavoriteResultCallback implements ResultCallback{
    final RelatedQuoteFavoriteClickListener owner;

    RelatedQuoteFavoriteResultCallback(RelatedQuoteFavoriteClickListener owner) {
        this.owner = owner;
    }

    /**
     * s is the result and s1 the message. s1 is not used here, so unlike
     * QuoteFavouriteResultCallback no toast appears. A null s throws on equals.
     */
    @Override
    public void onResult(String s, String s1) {
        // An empty result changes nothing. Otherwise "true" shows the filled heart, and in dark
        // mode the unfavourited heart uses the white icon.
        if(!s.equals("")) {
            if (s.equals("true")) {
                owner.holder.favIcon.setImageDrawable(owner.adapter.activity.getResources().getDrawable(R.drawable.ic_fav_hov));
            }
            else if(owner.adapter.session.isDarkMode()) {
                owner.holder.favIcon.setImageDrawable(owner.adapter.activity.getResources().getDrawable(R.drawable.fav_white_ic));
            }
            else {
                owner.holder.favIcon.setImageDrawable(owner.adapter.activity.getResources().getDrawable(R.drawable.ic_fav));
            }
            // The event carries the status id, layout, new state and type.
            FavoriteEvent event = new FavoriteEvent(owner.adapter.items.get(owner.position).getId(), owner.adapter.items.get(owner.position).getStatusLayout(),
                    s,
                    owner.adapter.items.get(owner.position).getStatusType());
            // Posted only for a non-empty result, after the icon has been set.
            EventBusHolder.getEventBus().post(event);
        }
    }
}
