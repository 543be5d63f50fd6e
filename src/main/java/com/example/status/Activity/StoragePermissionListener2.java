/*
 * Acts on the outcome of the storage permission request started by PermissionClickListener. A
 * grant opens a picker for MP4 videos whose result returns to the VideoUpload activity. A denial
 * shows a message.
 */
package com.example.status.Activity;

import android.content.Intent;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.rewardswin.R;

class StoragePermissionListener2 implements PermissionListener {

    /**
     * owner.owner.owner walks from the click listener through the response handler to the
     * VideoUpload activity.
     */
    final PermissionClickListener owner;

    StoragePermissionListener2(PermissionClickListener owner) { this.owner = owner; }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        Intent intent = new Intent();
        intent.setType("video/mp4");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The result arrives in VideoUpload under videoRequestCode, which tells it apart from
        // other pickers.
        owner.owner.owner.startActivityForResult(intent, owner.owner.owner.videoRequestCode);
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response)
    {
        // A permanent and a one-time denial show the same message.
        if (response.isPermanentlyDenied()) {
            owner.owner.owner.helper.showMessage(owner.owner.owner.getResources().getString(R.string.cannot_use_save_permission));
        } else {
            owner.owner.owner.helper.showMessage(owner.owner.owner.getResources().getString(R.string.cannot_use_save_permission));
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token)
    {
        // Continues the request without showing a rationale, so the system prompt appears again.
        token.continuePermissionRequest();
    }
}
