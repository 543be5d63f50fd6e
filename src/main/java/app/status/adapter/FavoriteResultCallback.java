/*
 * Receives the outcome of a favourite toggle started by FavoriteClickListener. It reflects that
 * outcome in the row's icon, in a toast and in a FavoriteEvent posted on the event bus.
 */
package app.status.adapter;

import android.widget.Toast;

import app.status.callback.ResultCallback;

import com.example.status.Util.EventBusHolder;
import com.example.status.Util.FavoriteEvent;
import com.rewardswin.R;

class FavoriteResultCallback implements ResultCallback{
    final FavoriteClickListener owner;

    FavoriteResultCallback(FavoriteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String s, String s1) {
        // An empty s skips everything below: no icon change, no toast and no event.
        if(!s.equals("")) {
            // An s of "true" shows the filled icon; any other non-empty value, for example
            // "false", shows the plain one.
            if(s.equals("true")) {
                owner.holder.favIcon.setImageDrawable(owner.adapter.activity.getResources().getDrawable(R.drawable.ic_fav_hov));
            }
            else {
                owner.holder.favIcon.setImageDrawable(owner.adapter.activity.getResources().getDrawable(R.drawable.ic_fav));
            }
            // s1 is used only as the toast text.
            Toast.makeText(owner.adapter.activity, s1, Toast.LENGTH_SHORT).show();
            // The event carries the status id, layout, new state and type.
            FavoriteEvent event = new FavoriteEvent(
                    owner.adapter.items.get(owner.position).getId(),
                    owner.adapter.items.get(owner.position).getStatusLayout(),
                    s,
                    owner.adapter.items.get(owner.position).getStatusType());
            // Posted only for a non-empty s, so the event carries the same state the icon now
            // shows.
            EventBusHolder.getEventBus().post(event);
        }
    }
}
