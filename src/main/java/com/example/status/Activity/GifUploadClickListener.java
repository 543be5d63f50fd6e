package com.example.status.Activity;

import android.view.View;

/** "Upload GIF" button click handler — calls {@link GIFUpload#uploadGif()}. */
class GifUploadClickListener implements View.OnClickListener {
    final GIFUpload upload;

    GifUploadClickListener(GIFUpload upload) {
        this.upload = upload;
    }

    @Override
    public void onClick(View v) {
        // Nothing is checked here, so each tap calls uploadGif directly.
        upload.uploadGif();
    }
}
