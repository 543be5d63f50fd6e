package com.example.status.Util;

class AdTaskListener implements c.d.b.d.l.c_2<Void> {

    AdTaskListener(AppSession appSession) {
        this.owner = appSession;
    }

    final AppSession owner;

    @Override
    public void a(c.d.b.d.l.h_2<Void> task) {

    }

}
