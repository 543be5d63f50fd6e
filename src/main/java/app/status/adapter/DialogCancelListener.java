/*
 * Closes the delete confirmation dialog when its cancel button is pressed. No request is sent and
 * the comment list stays unchanged.
 */
package app.status.adapter;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final DeleteClickListener2 clickListener;
    
    DialogCancelListener(DeleteClickListener2 deleteClickListener) {
        this.clickListener = deleteClickListener;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
    }
}
