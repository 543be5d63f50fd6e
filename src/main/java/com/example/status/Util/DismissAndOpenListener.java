/*
 * Click handler for a dialog button that closes the dialog, then passes its target to AppSession,
 * choosing the route from the app configuration's rewarded-video-ads flag.
 */
package com.example.status.Util;

import android.app.Dialog;
import android.view.View;

class DismissAndOpenListener implements View.OnClickListener {

    DismissAndOpenListener(AppSession appSession, Dialog dialog, String target) {
        this.owner = appSession;
        this.dialog = dialog;
        this.target = target;
    }

    final AppSession owner;

    final Dialog dialog;

    final String target;

    @Override
    public void onClick(View v) {

        // The dialog is dismissed before either AppSession call, so it is already closed whatever
        // that call goes on to show.
        dialog.dismiss();

        // The flag is read at click time, not at construction, so a configuration change applies
        // to listeners that already exist.
        if (ApiConstants.appConfig.isRewardedVideoAds()) {
            owner.processTarget(target);
        } else {
            owner.handleTarget(target);
        }


    }

}
