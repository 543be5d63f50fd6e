/*
 * Click handler that starts Login's Google sign-in, whose account comes back through
 * Login.onActivityResult.
 */
package com.example.status.Activity;

import android.view.View;

class GoogleLoginClickListener implements View.OnClickListener {
    final Login login;

    GoogleLoginClickListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View view) {
        login.loginWithGoogle();
    }
}
