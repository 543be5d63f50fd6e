/*
 * Cancel button of the delete-confirmation dialog from DeleteClickListener: it only dismisses the
 * dialog and leaves the status list untouched.
 */
package app.status.adapter;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener{
    final DeleteClickListener owner;

    CancelDialogListener(DeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
