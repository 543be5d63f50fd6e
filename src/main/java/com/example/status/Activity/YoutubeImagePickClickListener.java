/*
 * Keeps the ImageUploadYOUTUBE screen it was built with and calls that screen's openImagePicker on
 * each click, so the listener holds on to the screen for as long as the view holding it lives.
 */
package com.example.status.Activity;

import android.view.View;

/**
 * A click opens the image picker on ImageUploadYOUTUBE, whichever view was clicked.
 */
class YoutubeImagePickClickListener implements View.OnClickListener {
    final ImageUploadYOUTUBE upload;

    YoutubeImagePickClickListener(ImageUploadYOUTUBE upload) {
        this.upload = upload;
    }

    @Override
    public void onClick(View view) {
        upload.openImagePicker();
    }
}
