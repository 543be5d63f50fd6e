package com.example.status.Activity;

import app.status.callback.ToggleListener;

/**
 * Forwards each toggle to MainActivity, so bar visibility follows the value z.
 */
class MainActivityToggleListener implements ToggleListener {
    final MainActivity mainActivity;

    MainActivityToggleListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onToggle(boolean z) {
        this.mainActivity.setBarsVisible(z);
    }
}
