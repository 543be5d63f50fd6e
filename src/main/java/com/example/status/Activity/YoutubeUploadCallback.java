package com.example.status.Activity;

import app.status.callback.LanguageListener;

/**
 * Collects selected language ids for ImageUploadYOUTUBE. A deselected id is not removed from
 * selectedLanguages; it is passed to a new RemoveItemTask instead.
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
            upload.new RemoveItemTask().execute(id);
        }
    }
}
