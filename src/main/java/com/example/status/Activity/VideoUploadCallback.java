package com.example.status.Activity;

import app.status.callback.LanguageListener;

/**
 * Collects selected language ids for VideoUpload. A deselected id is not removed from
 * selectedVideos; it is passed to a new UploadTask instead.
 */
class VideoUploadCallback implements LanguageListener {
    final VideoUpload upload;

    VideoUploadCallback(VideoUpload upload) {
        this.upload = upload;
    }

    @Override
    public void onLanguageSelected(String id, String name, int position, boolean selected) {
        if (selected) {
            upload.selectedVideos.add(id);
        } else {
            upload.new UploadTask().execute(id);
        }
    }
}
