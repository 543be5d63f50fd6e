/*
 * Adapts ConnectivityCallback to the event bus. Each call posts a ToggleState carrying the flag,
 * and the callback never touches its stored activity itself.
 */
package com.example.status.Activity;

import com.example.status.Util.EventBusHolder;
import com.example.status.Util.ToggleState;

import app.status.callback.ConnectivityCallback;

/** MainActivity's full-screen switch: posts the new state as a ToggleState, which
 *  MainActivity.getFullscreen receives to hide or show its bars. */
class AppSessionCallback implements ConnectivityCallback {
    final MainActivity activity;

    AppSessionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectivityChanged(boolean enabled) {
        // A new ToggleState is posted for every call, including repeats of the same value.
        EventBusHolder.getEventBus().post(new ToggleState(enabled));
    }
}
