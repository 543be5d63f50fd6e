/*
 * Submit-button handler for AccountVerification. It reads the full name, user name and message
 * from the inputs at click time and passes them to verifyAccount together with the current
 * thumbnailPath, which is empty until a document is picked and again after a successful
 * submission.
 */
package com.example.status.Activity;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {


    final AccountVerification verification;

    // constructor of this class
    SubmitClickListener(AccountVerification verification) {
        this.verification = verification;
    }

    @Override
    public void onClick(View v) {

        // get all texts from edit texts
        String fullName = verification.nameInput.getText().toString();
        String userName = verification.userNameInput.getText().toString();
        String message = verification.messageInput.getText().toString();

        // make account verification
        verification.verifyAccount(fullName, userName, message, verification.thumbnailPath);
    }
}
