package com.example.status.Activity;

import app.status.callback.ConnectivityCallback;
import app.status.callback.ToggleListener;

/**
 * Forwards each toggle to MainActivity, so the bars are hidden while fullscreen is true.
 */
class MainActivityToggleListener implements ToggleListener, ConnectivityCallback {
    final MainActivity mainActivity;

    MainActivityToggleListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onToggle(boolean fullscreen) {
        this.mainActivity.setBarsHidden(fullscreen);
    }

    /** AppSession.setFullscreen reports here. */
    @Override
    public void onConnectivityChanged(boolean fullscreen) {
        onToggle(fullscreen);
    }
}
