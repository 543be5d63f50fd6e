/*
 * Runs once the Google client's sign-out task completes, whether or not it succeeded, and resets
 * both stored login markers before moving to Login.
 */
package com.example.status.Activity;

import android.content.Intent;

/**
 * Ends MainActivity's Google logout once the sign-out is done, as its other logout paths do:
 * the login flags are cleared and Login replaces the app's screens.
 */
class MainSignOutListener implements com.google.android.gms.tasks.OnCompleteListener<Void> {
    final MainActivity activity;

    MainSignOutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
        activity.session.editor.putBoolean(activity.session.prefLogin, false);
        // commit writes synchronously, so the flag is saved before the activities are torn down.
        activity.session.editor.commit();
        activity.preferencesEditor.putInt("googlelog", 0);
        activity.preferencesEditor.commit();
        activity.startActivity(new Intent(activity, Login.class));
        // finishAffinity closes MainActivity and the activities under it in its task, so Back from
        // Login does not return to them.
        activity.finishAffinity();
    }
}
