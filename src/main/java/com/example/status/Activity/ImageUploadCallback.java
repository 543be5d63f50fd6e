package com.example.status.Activity;

import app.status.callback.LanguageListener;

/**
 * Selecting only records the path; deselecting starts an upload task for that single path.
 */
class ImageUploadCallback implements LanguageListener {

    final ImageUpload upload;

    ImageUploadCallback(ImageUpload imageUpload) {
        upload = imageUpload;
    }

    @Override
    public void onLanguageSelected(String str, String target, int position, boolean isSelected) {
        if (isSelected) {
            upload.selectedImages.add(str);
        } else {
            upload.new UploadImageTask().execute(new String[]{str});
        }
    }
}
