/*
 * Opens the Register screen from Login without finishing Login. AppSession.loginRequested is
 * cleared first, so a later back press on Login opens MainActivity instead of returning to an
 * earlier screen.
 */
package com.example.status.Activity;

import android.content.Intent;
import android.view.View;

import com.example.status.Util.AppSession;

class RegisterButtonListener implements View.OnClickListener {
    final Login login;

    RegisterButtonListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View view) {

        AppSession.loginRequested = false;
        Intent registerIntent = new Intent(login, Register.class);
        login.startActivity(registerIntent);
    }
}
