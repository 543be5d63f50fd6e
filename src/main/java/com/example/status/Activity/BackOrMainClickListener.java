/*
 * Click handler on Login that goes back to the screen that asked for login, or opens MainActivity
 * and closes Login when no login was requested.
 */
package com.example.status.Activity;

import android.content.Intent;
import android.view.View;

import com.example.status.Util.AppSession;

class BackOrMainClickListener implements View.OnClickListener {
    final Login login;

    BackOrMainClickListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View view) {
        if (AppSession.loginRequested) {
            // The shared flag is cleared before going back, so a later visit to Login does not
            // take this branch.
            AppSession.loginRequested = false;
            login.onBackPressed();
        } else {
            // Go to home activity
            Intent intent = new Intent(login, MainActivity.class);
            login.startActivity(intent);
            login.finish();
        }
    }
}
