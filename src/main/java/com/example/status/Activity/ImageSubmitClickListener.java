/*
 * Starts the image upload by handing a submit tap to the activity's submitForm.
 */
package com.example.status.Activity;

import android.view.View;

class ImageSubmitClickListener implements View.OnClickListener {

    final ImageUploadYOUTUBE owner;

    ImageSubmitClickListener(ImageUploadYOUTUBE owner) { this.owner = owner; }

    @Override
    public void onClick(View view) {
        owner.submitForm();
    }
}
