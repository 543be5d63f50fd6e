/*
 * Listens for the Google sign-out task started by SplashResponseHandler and keeps that handler.
 * Its callback takes no action.
 */
package com.example.status.Activity;

class SplashSignOutListener implements com.google.android.gms.tasks.OnCompleteListener<Void> {
    final SplashResponseHandler handler;
    SplashSignOutListener(SplashResponseHandler handler){
        this.handler=handler;
    }
    @Override
    public void onComplete(com.google.android.gms.tasks.Task<Void> task) {

    }
}
