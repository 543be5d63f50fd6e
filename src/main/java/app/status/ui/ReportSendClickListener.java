/*
 * On the dialog's send button, forwards the type and title captured by the outer listener to the
 * quote fragment's sendReport.
 */
package app.status.ui;

import android.view.View;

class ReportSendClickListener implements View.OnClickListener {

    final ReportClickListener owner;

    ReportSendClickListener(ReportClickListener reportClickListener) {
        this.owner = reportClickListener;
    }

    @Override
    public void onClick(View view) {
        owner.owner.sendReport(owner.type, owner.title);
    }
}
