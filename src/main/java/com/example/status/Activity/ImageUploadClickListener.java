package com.example.status.Activity;

import android.view.View;

/**
 * Forwards any click to ImageUpload.submitForm. The clicked view is ignored.
 */
class ImageUploadClickListener implements View.OnClickListener {
    final ImageUpload upload;

    ImageUploadClickListener(ImageUpload upload) {
        this.upload = upload;
    }

    @Override
    public void onClick(View view) {
        upload.submitForm();
    }
}
