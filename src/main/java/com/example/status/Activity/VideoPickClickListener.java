/*
 * Click listener for the video-select button, built from a VideoCategoryResponseHandler; a click
 * calls openVideoPicker on that handler's owner, whose result VideoUpload.onActivityResult checks.
 */
package com.example.status.Activity;

import android.view.View;

/**
 * A click opens the video picker on the response handler's owner activity.
 */
class VideoPickClickListener implements View.OnClickListener {
    final VideoCategoryResponseHandler screen;

    VideoPickClickListener(VideoCategoryResponseHandler screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.owner.openVideoPicker();
    }
}
