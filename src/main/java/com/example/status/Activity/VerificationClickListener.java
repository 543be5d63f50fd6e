/*
 * Opens the AccountVerification screen's document picker through pickDocument, whatever view was
 * tapped.
 */
package com.example.status.Activity;

import android.view.View;

class VerificationClickListener implements View.OnClickListener {

    final AccountVerification verification;

    // constructor of this class
    VerificationClickListener(AccountVerification verification) {
        this.verification = verification;
    }

    @Override
    public void onClick(View v) {

        verification.pickDocument();
    }
}
