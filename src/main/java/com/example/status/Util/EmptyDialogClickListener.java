/*
 * A dialog button listener whose onClick does nothing; it stores the host session but never uses
 * it.
 */
package com.example.status.Util;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final AppSession host;

    EmptyDialogClickListener(AppSession appSession) {
        this.host = appSession;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
