/*
 * Handles taps on a RelatedAdapter row's favourite area. A logged-in user's toggle goes to
 * AppSession.toggleFavourite with a PostFavoriteResultCallback. Otherwise the static login-request
 * flag is set and the Login activity is started.
 */
package app.status.adapter;

import android.content.Intent;
import android.view.View;

import com.example.status.Activity.Login;
import com.example.status.Util.AppSession;

class PostFavoriteClickListener implements View.OnClickListener{
    final int position;
    final RelatedAdapter.RelatedPostViewHolder holder;
    final RelatedAdapter adapter;

    PostFavoriteClickListener(RelatedAdapter adapter, RelatedAdapter.RelatedPostViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The bounce runs before the login check, so it plays even when the tap leads to the login
        // screen.
        holder.favIcon.startAnimation(adapter.bounceAnimation);
        // Missing preference values read as logged out and as an empty user id.
        if(adapter.session.pref.getBoolean(adapter.session.prefLogin, false)) {
            PostFavoriteResultCallback callback = new PostFavoriteResultCallback(this);
            adapter.session.toggleFavourite(adapter.items.get(position).getId(),
                    adapter.session.pref.getString(adapter.session.prefUserId, ""),
                    adapter.items.get(position).getStatusType(), callback);
        }
        else {
            // Set before startActivity, so the flag is already raised when the login screen opens.
            AppSession.loginRequested = true;
            adapter.activity.startActivity(new Intent(adapter.activity, Login.class));
        }
    }
}
