/*
 * Dialog button listener for MainActivity that dismisses the clicked dialog, then the activity's
 * alertDialog, ignoring any exception from that second dismissal.
 */
package com.example.status.Activity;

import android.content.DialogInterface;

class DismissDialogListener  implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DismissDialogListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        try {
            activity.alertDialog.dismiss();
        } catch (Exception e) {
        }
    }
}
