/*
 * Copies the typed email and password into Login's fields, then calls loginWithEmail with the
 * remember-me checkbox, so the login uses the values current at click time.
 */
package com.example.status.Activity;

import android.view.View;

import cn.refactor.library.SmoothCheckBox;

class LoginSubmitListener implements View.OnClickListener {
    final Login login;
    final SmoothCheckBox box;

    LoginSubmitListener(Login login, SmoothCheckBox box) {
        this.login = login;
        this.box = box;
    }

    @Override
    public void onClick(View view) {
        login.email = login.emailInput.getText().toString();
        login.password = login.passwordInput.getText().toString();
        login.loginWithEmail(box);
    }
}
