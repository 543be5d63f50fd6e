package com.example.status.Activity;

import android.Manifest;
import android.view.View;

import com.karumi.dexter.Dexter;

/**
 * "Choose GIF" button handler. Requests the write-storage permission through
 * Dexter; the result is handled by {@link StoragePermissionListener}.
 */
class StoragePermissionClickListener implements View.OnClickListener {
    final GIFUpload upload;

    StoragePermissionClickListener(GIFUpload upload) {
        this.upload = upload;
    }

    @Override
    public void onClick(View v) {
        // Each click starts a new check. If the permission is already held, Dexter reports it
        // granted and the picker opens directly.
        Dexter.withActivity(upload)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new StoragePermissionListener(this))
                .check();
    }
}
