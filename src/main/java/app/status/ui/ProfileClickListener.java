/*
 * Loads the user's profile in SettingFragment when the profile view is clicked, checking network
 * first and the stored login flag second.
 */
package app.status.ui;

import android.view.View;

import com.rewardswin.R;

class ProfileClickListener implements View.OnClickListener{
    final SettingFragment owner;
    ProfileClickListener(SettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        if (owner.prefs.isNetworkAvailable()) {
            if (owner.prefs.pref.getBoolean(owner.prefs.prefLogin, false)) {
                // The stored user id defaults to null when none is saved, even if the login flag
                // is set.
                owner.loadProfile(owner.prefs.pref.getString(owner.prefs.prefUserId, null));
            } else {
                owner.prefs.showMessage(owner.getResources().getString(R.string.you_have_not_login));
            }
        } else {
            // With no network, the login state is never checked.
            owner.prefs.showMessage(owner.getResources().getString(R.string.internet_connection));
        }
    }
}
