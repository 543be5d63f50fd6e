/*
 * Sends a click on the attached view to the settings fragment's openRateApp method and does
 * nothing else.
 */
package app.status.ui;

import android.view.View;

class SecondButtonListener implements View.OnClickListener {
    final SettingFragment fragment;

    SecondButtonListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openRateApp();
    }
}
