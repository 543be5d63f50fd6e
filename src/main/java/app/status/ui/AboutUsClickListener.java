/*
 * Opens the AboutUs screen when the attached view is clicked, using the settings fragment's
 * activity as the intent's context.
 */
package app.status.ui;

import android.content.Intent;
import android.view.View;

import com.example.status.Activity.AboutUs;

class AboutUsClickListener implements View.OnClickListener {
    final SettingFragment fragment;

    AboutUsClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), AboutUs.class));
    }
}
