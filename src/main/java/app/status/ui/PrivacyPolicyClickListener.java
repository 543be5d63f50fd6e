/*
 * Click listener for a SettingFragment row that starts the PrivacyPolice activity from the
 * fragment's host activity.
 */
package app.status.ui;

import android.content.Intent;
import android.view.View;

import com.example.status.Activity.PrivacyPolice;

class PrivacyPolicyClickListener implements View.OnClickListener {
    final SettingFragment fragment;

    PrivacyPolicyClickListener(SettingFragment settingFragment) {
        this.fragment = settingFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.getActivity(), PrivacyPolice.class));
    }
}
