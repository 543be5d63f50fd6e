/*
 * Dismisses the notice before finishing MainActivity, so the dialog does not outlive the activity
 * that showed it.
 */
package com.example.status.Activity;

import android.content.DialogInterface;

/**
 * "Ok" on the maintenance notice: the app is closed while the server is under maintenance.
 */
class MaintenanceDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MaintenanceDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
