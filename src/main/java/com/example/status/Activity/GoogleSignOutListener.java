package com.example.status.Activity;

class GoogleSignOutListener implements c.d.b.d.l.c_2<Void> {

    final SuspendResponseHandler handler;

    GoogleSignOutListener(SuspendResponseHandler handler){
        this.handler = handler;
    }

    /**
     * Completion callback for the Google sign-out; it takes no action.
     */
    @Override
    public void a(c.d.b.d.l.h_2<Void> task) {

    }
}
