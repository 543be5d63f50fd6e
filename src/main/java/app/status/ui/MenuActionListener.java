/*
 * Routes menu actions to the detail fragment. "download" starts a download and "like" sends a
 * like. Any other string falls to the default branch and runs initListeners again.
 */
package app.status.ui;

import app.status.callback.MenuCallback;

class MenuActionListener implements MenuCallback {

    final StatusDetailFragment host;

    MenuActionListener(StatusDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onMenuAction(String action) {
        switch (action) {
            case "download":
                host.startDownload();
                break;
            case "like":
                host.sendLike();
                break;
            default:
                host.initListeners();
        }
    }
}
