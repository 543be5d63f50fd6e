/*
 * Sends a click on the attached view to the settings fragment's shareApp method and does nothing
 * else.
 */
package app.status.ui;

import android.view.View;

class FirstButtonListener implements View.OnClickListener {
    final SettingFragment fragment;

    FirstButtonListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.shareApp();
    }
}
