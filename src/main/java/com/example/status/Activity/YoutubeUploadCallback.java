package com.example.status.Activity;

import app.status.callback.LanguageListener;

/**
 * Collects selected language ids for ImageUploadYOUTUBE. A deselected id is removed from
 * selectedLanguages by a new RemoveLanguageTask.
 */
class YoutubeUploadCallback implements LanguageListener {
    final ImageUploadYOUTUBE upload;

    YoutubeUploadCallback(ImageUploadYOUTUBE upload) {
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
