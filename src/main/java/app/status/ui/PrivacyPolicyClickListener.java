package app.status.ui;

import android.content.Intent;
import android.view.View;

import com.example.status.Activity.PrivacyPolice;

/**
 * Opens the PrivacyPolice activity from settings, with the fragment's host as the Intent context.
 */
class PrivacyPolicyClickListener implements View.OnClickListener {
    final SettingFragment fragment;

    PrivacyPolicyClickListener(SettingFragment settingFragment) {
        this.fragment = settingFragment;
    }

    @Override
    public void onClick(View view) {
        SettingFragment settingFragment = this.fragment;
        settingFragment.startActivity(new Intent(settingFragment.getActivity(), PrivacyPolice.class));
    }
}
