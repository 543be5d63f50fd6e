package com.example.status.Activity;

import app.status.callback.LanguageListener;

/**
 * Handles a chosen GIF path: when the multiple flag is set the path is added to
 * {@link GIFUpload#selectedGifs}, otherwise it is sent through {@link GIFUpload.UploadTask}.
 */
class GifPickListener implements LanguageListener {
    final GIFUpload upload;

    GifPickListener(GIFUpload upload) {
        this.upload = upload;
    }

    @Override
    public void onLanguageSelected(String path, String name, int position, boolean isMultiple) {
        // With the multiple flag set, the path is only collected and nothing is uploaded here.
        if (isMultiple) {
            upload.selectedGifs.add(path);
            return;
        }
        // Uses a new UploadTask for each path, because an AsyncTask instance can execute only
        // once.
        upload.new UploadTask().execute(path);
    }
}
