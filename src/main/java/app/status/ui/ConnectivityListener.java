/*
 * Turns each connectivity change reported through ConnectivityCallback into a ToggleState carrying
 * the new status, and posts it on the bus from EventBusHolder for whatever subscribers are
 * registered there.
 */
package app.status.ui;

import app.status.callback.ConnectivityCallback;

import com.example.status.Util.EventBusHolder;
import com.example.status.Util.ToggleState;

class ConnectivityListener implements ConnectivityCallback {

    final StatusDetailFragment host;

    ConnectivityListener(StatusDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onConnectivityChanged(boolean status) {
        ToggleState model = new ToggleState(status);
        EventBusHolder.getEventBus().post(model);
    }
}
