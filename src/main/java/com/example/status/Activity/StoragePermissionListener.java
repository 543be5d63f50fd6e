/*
 * Acts on the Dexter result for the storage permission that the GIF upload screen asks for. It
 * reaches that screen's session, resources and request code through the parent click listener.
 * Granting the permission opens a picker limited to GIF content. Denying it shows a message.
 */
package com.example.status.Activity;

import android.content.Intent;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.rewardswin.R;

/**
 * Handles the Dexter outcome for the storage permission. Granted → open a GIF
 * picker; rationale → continue; denied → show a message.
 */
class StoragePermissionListener implements PermissionListener {
    final StoragePermissionClickListener parent;

    StoragePermissionListener(StoragePermissionClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        // The return value is discarded, so a one-time denial and a permanent denial lead to the
        // same message.
        response.isPermanentlyDenied();
        parent.upload.session.showMessage(parent.upload.getResources().getString(R.string.cannot_use_save_permission));
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        // A content request with the image/gif type lets any app that can return GIF content
        // answer it.
        Intent gifPickerIntent = new Intent();
        gifPickerIntent.setType("image/gif");
        gifPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
        // The chosen GIF comes back to the GIFUpload activity under its gifRequestCode.
        parent.upload.startActivityForResult(gifPickerIntent, parent.upload.gifRequestCode);
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        // Carries on with the system permission dialog without showing a rationale first.
        token.continuePermissionRequest();
    }
}
