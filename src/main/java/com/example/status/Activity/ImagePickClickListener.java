/*
 * Click handler that makes a tap on ImageUpload's image view open the single-image picker, whose
 * result returns in ImageUpload.onActivityResult.
 */
package com.example.status.Activity;

import android.view.View;

/**
 * A click on the image opens the image picker on ImageUpload.
 */
class ImagePickClickListener implements View.OnClickListener {
    final ImageUpload upload;

    ImagePickClickListener(ImageUpload upload) {
        this.upload = upload;
    }

    @Override
    public void onClick(View view) {
        upload.openImagePicker();
    }
}
