/*
 * Shows the quote screen's prepared dialog when its trigger view is tapped, and the dialog must
 * exist before the tap.
 */
package com.example.status.Activity;

import android.view.View;

class QuotesDialogClickListener implements View.OnClickListener {

    final QuotesUpload owner;

    QuotesDialogClickListener(QuotesUpload owner) { this.owner = owner; }

    @Override
    public void onClick(View view) {
        owner.dialog.show();
    }

}
