/*
 * Click handler that closes its dialog and hands the stored search term straight to
 * AppSession.handleTarget, never consulting the rewarded-ads flag.
 */
package com.example.status.Util;

import android.app.Dialog;
import android.view.View;

class DismissAndSelectListener implements View.OnClickListener {

    DismissAndSelectListener(AppSession appSession, Dialog dialog, String searchTerm) {
        this.owner = appSession;
        this.dialog = dialog;
        this.searchTerm = searchTerm;
    }

    final AppSession owner;

    final Dialog dialog;

    final String searchTerm;

    @Override
    public void onClick(View v) {

        dialog.dismiss();

        // Runs after dismiss, so the dialog is already closed when the term is handled.
        owner.handleTarget(searchTerm);

    }

}
