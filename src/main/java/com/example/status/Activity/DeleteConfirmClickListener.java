/*
 * Checks the email typed into the delete-account dialog when its confirm button is tapped, then
 * asks the DeleteAccount activity to delete the account. It reaches that activity, its keyboard
 * manager and its util helper through the DeleteDialogClickListener that created it. That listener
 * also supplies the user id sent with the request.
 */
package com.example.status.Activity;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.rewardswin.R;

class DeleteConfirmClickListener implements View.OnClickListener {
    final DeleteDialogClickListener dialogOnClickListener;
    final TextInputEditText edtDeleteType2;

    DeleteConfirmClickListener(DeleteDialogClickListener dialogOnClickListener, TextInputEditText edtDeleteType2){
        this.dialogOnClickListener=dialogOnClickListener;
        this.edtDeleteType2=edtDeleteType2;
    }
    @Override
    public void onClick(View v) {

        // The text is read before focus is cleared and the keyboard hidden, so the error path
        // below can focus the field again afterwards.
        String strEmail = edtDeleteType2.getText().toString();
        edtDeleteType2.clearFocus();
        this.dialogOnClickListener.handler.account.inputMethodManager.hideSoftInputFromWindow(edtDeleteType2.getWindowToken(), 0);
        // An invalid or empty address keeps the dialog open with an error on the field. A valid
        // address goes on only when the network is available; otherwise a connection message is
        // shown.
        if (!this.dialogOnClickListener.handler.account.isValidEmail(strEmail) || strEmail.isEmpty()) {
            edtDeleteType2.requestFocus();
            edtDeleteType2.setError(this.dialogOnClickListener.handler.account.getResources().getString(R.string.please_enter_email));
        } else {
            if (this.dialogOnClickListener.handler.account.util.isNetworkAvailable()) this.dialogOnClickListener.handler.account.deleteAccount(strEmail, this.dialogOnClickListener.userId);
            else this.dialogOnClickListener.handler.account.util.showMessage(this.dialogOnClickListener.handler.account.getResources().getString(R.string.internet_connection));
        }

    }
}
