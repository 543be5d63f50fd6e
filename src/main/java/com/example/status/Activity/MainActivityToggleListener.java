package com.example.status.Activity;

import app.status.callback.ConnectivityCallback;
import app.status.callback.ToggleListener;

/**
 * Forwards each toggle to MainActivity, so bar visibility follows the value z.
 */
class MainActivityToggleListener implements ToggleListener, ConnectivityCallback {
    final MainActivity mainActivity;

    MainActivityToggleListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onToggle(boolean z) {
        this.mainActivity.setBarsVisible(z);
    }

    /** AppSession.setFullscreen reports here. */
    @Override
    public void onConnectivityChanged(boolean z) {
        onToggle(z);
    }
}
