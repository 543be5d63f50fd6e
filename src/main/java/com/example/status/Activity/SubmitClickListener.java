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
        String textOne = verification.fieldOne.getText().toString();
        String textTwo = verification.fieldTwo.getText().toString();
        String textThree = verification.fieldThree.getText().toString();

        // make account verification
        verification.verifyAccount(textOne, textTwo, textThree, verification.thumbnailPath);
    }
}
