package com.example.status.Activity;

class SignOutCompleteListener implements c.d.b.d.l.c_2<Void> {

    final SignOutHandler owner;

    // constructor of this class
    SignOutCompleteListener(SignOutHandler owner) {
        this.owner = owner;
    }

    @Override
    public void a(c.d.b.d.l.h_2<Void> task) {

        // update login flag into shared preferences
        owner.activity.activityHelper.editor.putBoolean(owner.activity.activityHelper.prefLogin, false);
        owner.activity.activityHelper.editor.commit();
    }
}
