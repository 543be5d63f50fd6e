/*
 * Turns the OneSignal push subscription on or off to match the switch, then saves the new checked
 * state under the fragment's notification preference key and commits it.
 */
package app.status.ui;

import android.widget.CompoundButton;

import com.onesignal.OneSignal;

class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingFragment fragment;

    NotificationSwitchListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            OneSignal.setSubscription(true);
        } else {
            OneSignal.setSubscription(false);
        }
        fragment.prefs.editor.putBoolean(fragment.prefs.notificationKey, isChecked);
        fragment.prefs.editor.commit();
    }
}
