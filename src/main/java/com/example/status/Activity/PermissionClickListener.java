/*
 * Lets the user pick a video to upload. The tap checks for a network connection first, then asks
 * Dexter for storage write permission, and StoragePermissionListener2 handles the outcome.
 */
package com.example.status.Activity;

import android.Manifest;
import android.view.View;

import com.karumi.dexter.Dexter;
import com.rewardswin.R;

class PermissionClickListener implements View.OnClickListener {

    /**
     * This is the video category response handler, and owner.owner is the VideoUpload activity.
     */
    final VideoCategoryResponseHandler owner;

    PermissionClickListener(VideoCategoryResponseHandler owner) { this.owner = owner; }

    @Override
    public void onClick(View v) { // Check Permissions Now
        if (owner.owner.helper.isNetworkAvailable()) {
            // The permission request runs only when a network is available. Otherwise the user
            // sees the connection message and no permission request is made.
            Dexter.withActivity(owner.owner)
                    .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(new StoragePermissionListener2(this)).check();
        } else {
            owner.owner.helper.showMessage(owner.owner.getResources().getString(R.string.internet_connection));
        }
    }
}
