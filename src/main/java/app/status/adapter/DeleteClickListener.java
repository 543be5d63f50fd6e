/*
 * Click handler for the delete control on a MyStatusAdapter row. It asks for confirmation in a
 * Material dialog and hands the row on to the dialog's buttons. Each button gets this listener as
 * its owner, so it can reach the adapter and the stored position.
 */
package app.status.adapter;

import android.view.View;

import com.rewardswin.R;

class DeleteClickListener implements View.OnClickListener{
    /**
     * Row index captured when the row was bound; it is the index into adapter.statuses that the
     * delete acts on.
     */
    final int position;
    final MyStatusAdapter adapter;

    DeleteClickListener(MyStatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        com.google.android.material.dialog.MaterialAlertDialogBuilder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(adapter.activity, R.style.DialogTitleTextStyle);
        builder.setTitle(adapter.activity.getResources().getString(R.string.delete_msg));
        // Back presses and outside taps cannot close the dialog, so it ends only through one of
        // its two buttons.
        builder.setCancelable(false);
        // The confirm button gets a StatusDeleteConfirmListener built from this listener.
        builder.setPositiveButton(adapter.activity.getResources().getString(R.string.delete),new StatusDeleteConfirmListener(this));
        builder.setNegativeButton(adapter.activity.getResources().getString(R.string.cancel_dialog), new CancelDialogListener(this));
        builder.create().show();
    }
}
