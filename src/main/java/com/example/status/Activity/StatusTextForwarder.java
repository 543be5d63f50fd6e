package com.example.status.Activity;

import app.status.callback.TextCallback;

/**
 * Passes the text received by the callback on to
 * {@link UploadStatus#handleStatusText(String)}.
 */
class StatusTextForwarder implements TextCallback {
    final UploadStatus status;

    /**
     * Stores the activity that receives every text passed to onText.
     */
    StatusTextForwarder(UploadStatus status) {
        this.status = status;
    }

    @Override
    public void onText(String text) {
        // No check here, so null or empty text is passed through as it is.
        status.handleStatusText(text);
    }
}
