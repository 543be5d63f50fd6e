/*
 * Handles a tap on a portrait tile's heart. It bounces the icon and, when the stored login flag is
 * set, asks the session to toggle the favourite for the item id, user id and type.
 * FavoriteResultCallback2 then updates the icon. Otherwise it sets AppSession.loginRequested and
 * opens the Login screen.
 */
package app.status.adapter;

import android.content.Intent;
import android.view.View;

import com.example.status.Activity.Login;
import com.example.status.Util.AppSession;

class PortraitFavoriteClick implements View.OnClickListener {
    final PortraitAdapter2 adapter;
    final PortraitAdapter2.PortraitViewHolder holder;
    final int position;

    PortraitFavoriteClick(PortraitAdapter2 portraitAdapter, PortraitAdapter2.PortraitViewHolder portraitViewHolder, int i) {
        this.adapter = portraitAdapter;
        this.holder = portraitViewHolder;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        this.holder.favIcon.startAnimation(this.adapter.bounceAnimation);
        if (this.adapter.session.pref.getBoolean(this.adapter.session.prefLogin, false)) {
            // The user id falls back to an empty string when none is stored; the return skips the
            // login path.
            this.adapter.session.toggleFavourite(this.adapter.items.get(this.position).getId(), this.adapter.session.pref.getString(this.adapter.session.prefUserId, ""), this.adapter.items.get(this.position).getStatusType(), new FavoriteResultCallback2(this));
            return;
        }
        AppSession.loginRequested = true;
        this.adapter.activity.startActivity(new Intent(this.adapter.activity, Login.class));
    }
}
