/*
 * Dialog OK handler. When the network is available, it deletes the status at the position held by
 * a DeleteClickListener, for that adapter's userId; otherwise it shows the no-connection message.
 */
package app.status.adapter;

import android.content.DialogInterface;

import com.rewardswin.R;

class StatusDeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener listener;

    StatusDeleteConfirmListener(DeleteClickListener deleteClickListener) {
        this.listener = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The network check runs when OK is tapped, not when the dialog opened.
        if (this.listener.adapter.session.isNetworkAvailable()) {
            this.listener.adapter.delete(this.listener.position, this.listener.adapter.userId);
        } else {
            this.listener.adapter.session.showMessage(this.listener.adapter.activity.getResources().getString(R.string.internet_connection));
        }
    }
}
