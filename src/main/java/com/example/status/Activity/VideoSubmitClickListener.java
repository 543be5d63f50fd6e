/*
 * Starts a video upload by calling the VideoUpload activity's submitForm, reached through the
 * response handler that attached this listener.
 */
package com.example.status.Activity;

import android.view.View;

class VideoSubmitClickListener implements View.OnClickListener {

    final VideoCategoryResponseHandler owner;

    VideoSubmitClickListener(VideoCategoryResponseHandler owner) { this.owner = owner; }

    @Override
    public void onClick(View v) {
        owner.owner.submitForm();
    }

}
