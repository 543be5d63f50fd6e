/*
 * Completion callback for the Google sign-out that SuspendResponseHandler starts; it holds that
 * handler, and onComplete has an empty body.
 */
package com.example.status.Activity;

class GoogleSignOutListener implements com.google.android.gms.tasks.OnCompleteListener<Void> {

    final SuspendResponseHandler handler;

    GoogleSignOutListener(SuspendResponseHandler handler){
        this.handler = handler;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<Void> task) {

    }
}
