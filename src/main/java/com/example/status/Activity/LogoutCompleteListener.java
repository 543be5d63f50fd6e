/*
 * Completion listener for a Play Services task with no result value. It keeps its owning
 * DeleteAccountResponseHandler, and its callback takes no action.
 */
package com.example.status.Activity;

class LogoutCompleteListener implements com.google.android.gms.tasks.OnCompleteListener<Void> {
    final DeleteAccountResponseHandler owner;
    LogoutCompleteListener(DeleteAccountResponseHandler owner){
        this.owner=owner;
    }
    @Override
    public void onComplete(com.google.android.gms.tasks.Task<Void> task) {

    }
}
