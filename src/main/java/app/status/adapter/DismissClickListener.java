/*
 * Dialog button handler that only dismisses the dialog; the adapter it receives plays no part in
 * the click.
 */
package app.status.adapter;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final SearchAdapter adapter;

    DismissClickListener(SearchAdapter searchAdapter) {
        this.adapter = searchAdapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
