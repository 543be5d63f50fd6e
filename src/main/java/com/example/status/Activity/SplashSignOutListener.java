package com.example.status.Activity;

class SplashSignOutListener implements c.d.b.d.l.c_2<Void> {
    final SplashResponseHandler handler;
    SplashSignOutListener(SplashResponseHandler handler){
        this.handler=handler;
    }
    @Override
    public void a(c.d.b.d.l.h_2<Void> task) {

    }
}
