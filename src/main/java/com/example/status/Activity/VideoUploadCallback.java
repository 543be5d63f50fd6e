package com.example.status.Activity;

import app.status.callback.LanguageListener;

/**
 * Collects selected language ids for VideoUpload. A deselected id is removed from
 * selectedLanguages by a new RemoveLanguageTask.
 */
class VideoUploadCallback implements LanguageListener {
    final VideoUpload upload;

    VideoUploadCallback(VideoUpload upload) {
        this.upload = upload;
    }

    @Override
    public void onLanguageSelected(String id, String name, int position, boolean selected) {
        if (selected) {
            upload.selectedLanguages.add(id);
        } else {
            upload.new RemoveLanguageTask().execute(id);
        }
    }
}
