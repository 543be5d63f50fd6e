/*
 * Runs when a Google sign-out task finishes and sets prefLogin to false through the activity
 * reached via the owning handler. The task result is not inspected, so this happens whether the
 * sign-out succeeded or failed.
 */
package com.example.status.Activity;

class SignOutCompleteListener implements com.google.android.gms.tasks.OnCompleteListener<Void> {

    final SocialLoginResponseHandler owner;

    // constructor of this class
    SignOutCompleteListener(SocialLoginResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<Void> task) {

        // update login flag into shared preferences
        owner.activity.activityHelper.editor.putBoolean(owner.activity.activityHelper.prefLogin, false);
        owner.activity.activityHelper.editor.commit();
    }
}
