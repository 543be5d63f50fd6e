package com.example.status.Activity;

import android.view.View;

/** Back-arrow click on the toolbar — closes the activity. */
class BackClickListener implements View.OnClickListener {
    final UploadStatus status;

    BackClickListener(UploadStatus status) {
        this.status = status;
    }

    @Override
    public void onClick(View v) {
        // Delegates to onBackPressed so the toolbar arrow behaves like system back.
        status.onBackPressed();
    }
}
