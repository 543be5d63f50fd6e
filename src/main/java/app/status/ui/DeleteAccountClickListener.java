/*
 * Opens the DeleteAccount screen from SettingFragment when the stored login flag is set, and
 * otherwise shows a not-logged-in message.
 */
package app.status.ui;

import android.content.Intent;
import android.view.View;

import com.example.status.Activity.DeleteAccount;
import com.rewardswin.R;

class DeleteAccountClickListener implements View.OnClickListener{
    final SettingFragment owner;

    DeleteAccountClickListener(SettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The flag defaults to false, so a user with no stored login value gets the message.
        if (owner.prefs.pref.getBoolean(owner.prefs.prefLogin, false)) {
            owner.startActivity(new Intent(owner.getActivity(), DeleteAccount.class));
        } else {
            owner.prefs.showMessage(owner.getResources().getString(R.string.you_have_not_login));
        }
    }
}
