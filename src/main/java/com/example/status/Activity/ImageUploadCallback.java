package com.example.status.Activity;

import app.status.callback.LanguageListener;

/**
 * Collects selected language ids for ImageUpload. A deselected id is removed from
 * selectedLanguages by a new RemoveLanguageTask.
 */
class ImageUploadCallback implements LanguageListener {

    final ImageUpload upload;

    ImageUploadCallback(ImageUpload imageUpload) {
        upload = imageUpload;
    }

    @Override
    public void onLanguageSelected(String id, String name, int position, boolean isSelected) {
        if (isSelected) {
            upload.selectedLanguages.add(id);
        } else {
            upload.new RemoveLanguageTask().execute(id);
        }
    }
}
