/*
 * Click listener for a SettingFragment row that starts the ContactUs activity from that fragment's
 * host activity.
 */
package app.status.ui;

import android.content.Intent;
import android.view.View;

import com.example.status.Activity.ContactUs;

class ContactUsClickListener implements View.OnClickListener {
    final SettingFragment fragment;

    ContactUsClickListener(SettingFragment settingFragment) {
        this.fragment = settingFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.getActivity(), ContactUs.class));
    }
}
