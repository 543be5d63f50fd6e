/*
 * Handles taps on a status's favourite icon. It bounces the icon, then has the session toggle the
 * favourite for the stored user, with the outcome handled by FavouriteResultCallback. A logged-out
 * user is sent to the login screen instead.
 */
package app.status.ui;

import android.content.Intent;
import android.view.View;

import com.example.status.Activity.Login;
import com.example.status.Util.AppSession;

import app.status.callback.ResultCallback;

class FavouriteClickListener implements View.OnClickListener {

    final StatusResponseHandler2 owner;

    FavouriteClickListener(StatusResponseHandler2 statusResponseHandler2) {
        this.owner = statusResponseHandler2;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.favIcon.startAnimation(owner.fragment.bounceAnimation);
        if (owner.fragment.session.pref.getBoolean
                (owner.fragment.session.prefLogin, false)) {
            ResultCallback callback =
                    new FavouriteResultCallback(this);

            // The user id falls back to an empty string when none is stored.
            owner.fragment.session
                    .toggleFavourite(owner.fragment.status.getId(),
                            owner.fragment.session.pref.getString(owner.fragment.session.prefUserId, ""),
                            owner.fragment.status.getStatusType(), callback);
        } else {
            // The flag is a static on AppSession, so it is shared across the app rather than held
            // by this fragment.
            AppSession.loginRequested = true;
            owner.fragment.startActivity(new Intent(owner
                    .fragment.getActivity(), Login.class));
        }
    }
}
