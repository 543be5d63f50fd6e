/*
 * Sends a click on the attached view to the settings fragment's openMoreApps method and does
 * nothing else.
 */
package app.status.ui;

import android.view.View;

class ThirdButtonListener implements View.OnClickListener {
    final SettingFragment fragment;

    ThirdButtonListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openMoreApps();
    }
}
