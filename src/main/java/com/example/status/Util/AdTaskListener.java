/*
 * Receives completion of a Google Play services Task<Void> for an AppSession; onComplete takes no
 * action on the task's outcome.
 */
package com.example.status.Util;

class AdTaskListener implements com.google.android.gms.tasks.OnCompleteListener<Void> {

    AdTaskListener(AppSession appSession) {
        this.owner = appSession;
    }

    final AppSession owner;

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<Void> task) {

    }

}
