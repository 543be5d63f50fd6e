/*
 * Language listener for GIFUpload that keeps selectedLanguages in step with the language rows the
 * user checks and unchecks.
 */
package com.example.status.Activity;

import app.status.callback.LanguageListener;

/**
 * Collects selected language ids for GIFUpload: a selected id is added to
 * {@link GIFUpload#selectedLanguages}, a deselected one is removed by a
 * {@link GIFUpload.RemoveLanguageTask}.
 */
class GifUploadCallback implements LanguageListener {
    final GIFUpload upload;

    GifUploadCallback(GIFUpload upload) {
        this.upload = upload;
    }

    @Override
    public void onLanguageSelected(String id, String name, int position, boolean selected) {
        // Selecting an id appends it each time. ArrayList.remove in the task then takes out only
        // the first equal entry.
        if (selected) {
            upload.selectedLanguages.add(id);
            return;
        }
        // Uses a new RemoveLanguageTask for each id, because an AsyncTask instance can execute only
        // once.
        upload.new RemoveLanguageTask().execute(id);
    }
}
