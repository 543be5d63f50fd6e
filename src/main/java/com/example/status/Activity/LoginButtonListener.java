package com.example.status.Activity;

import android.view.View;

class LoginButtonListener implements View.OnClickListener {
    final Login login;

    LoginButtonListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View view) {
        login.performLogin();
    }
}
