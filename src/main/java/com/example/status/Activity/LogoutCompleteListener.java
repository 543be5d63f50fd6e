package com.example.status.Activity;

class LogoutCompleteListener implements c.d.b.d.l.c_2<Void> {
    final DeleteAccountResponseHandler owner;
    LogoutCompleteListener(DeleteAccountResponseHandler owner){
        this.owner=owner;
    }
    @Override
    public void a(c.d.b.d.l.h_2<Void> task) {

    }
}
