/*
 * Dialog button listener bound to an AppSession whose onClick does nothing, so a click only closes
 * the dialog in the platform's usual way.
 */
package com.example.status.Util;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    NoOpDialogClickListener(AppSession appSession) {
        this.owner = appSession;
    }

    final AppSession owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
