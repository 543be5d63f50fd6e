package com.example.status.Activity;

import android.content.Intent;
import android.content.SharedPreferences;

import app.status.callback.UploadListener;

/**
 * Fires when the user picks an upload type. Routes by login state:
 * <ul>
 *   <li>Logged in → {@link UploadStatus#startUpload(String, String)} with the
 *       saved user id.</li>
 *   <li>Logged out → sets {@link com.example.status.Util.AppSession#loginRequested}
 *       and opens the {@code Login} activity.</li>
 * </ul>
 */
class LoginCheckListener implements UploadListener {
    final UploadStatus status;

    LoginCheckListener(UploadStatus status) {
        this.status = status;
    }

    @Override
    public void onUpload(String uploadType) {
        SharedPreferences sp = status.session.pref;
        // The login flag defaults to false, so a missing key counts as logged out.
        if (sp.getBoolean(status.session.prefLogin, false)) {
            // This may be null if the id key was never saved, and it is passed on unchecked.
            String userId = sp.getString(status.session.prefUserId, null);
            status.startUpload(userId, uploadType);
        } else {
            // Set before startActivity, so it is already true when Login starts.
            com.example.status.Util.AppSession.loginRequested = true;
            status.startActivity(new Intent(status, Login.class));
        }
    }
}
