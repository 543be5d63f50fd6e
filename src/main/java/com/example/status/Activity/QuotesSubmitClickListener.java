/*
 * Starts a quote upload by passing a submit tap to the QuotesUpload activity's submitForm.
 */
package com.example.status.Activity;

import android.view.View;

class QuotesSubmitClickListener implements View.OnClickListener {

    final QuotesUpload owner;

    QuotesSubmitClickListener(QuotesUpload owner) { this.owner = owner; }

    @Override
    public void onClick(View view) {
        owner.submitForm();
    }

}
