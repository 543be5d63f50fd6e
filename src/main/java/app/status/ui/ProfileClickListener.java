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
            if (owner.prefs.prefs.getBoolean(owner.prefs.loggedInKey, false)) {
                owner.loadProfile(owner.prefs.prefs.getString(owner.prefs.userIdKey, null));
            } else {
                owner.prefs.showToast(owner.getResources().getString(R.string.you_have_not_login));
            }
        } else {
            owner.prefs.showToast(owner.getResources().getString(R.string.internet_connection));
        }
    }
}
