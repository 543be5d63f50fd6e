/*
 * Dismisses the delete-comment confirmation dialog when its cancel button is pressed, leaving the
 * comment list and the server untouched.
 */
package app.status.adapter;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener {
    final DeleteClickListener3 deleteClickListener;

    CancelDialogListener2(DeleteClickListener3 deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
