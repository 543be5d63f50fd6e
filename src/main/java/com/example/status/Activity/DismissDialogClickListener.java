/*
 * Dismisses the dialog held in QuotesUpload.dialog on click; that field must be set before any
 * click arrives.
 */
package com.example.status.Activity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final QuotesUpload upload;

    DismissDialogClickListener(QuotesUpload upload) {
        this.upload = upload;
    }

    @Override
    public void onClick(View view) {
        upload.dialog.dismiss();
    }
}
