/*
 * Receives the Facebook login result for Login. Success goes to Login.handleFacebookLogin, cancel
 * is ignored, and an error shows a short toast with the exception text.
 */
package com.example.status.Activity;

import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    final Login login;

    FacebookLoginCallback(Login login) {
        this.login = login;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        Login.handleFacebookLogin(login, loginResult);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(FacebookException e) {
        Toast.makeText(login, e.toString(), Toast.LENGTH_SHORT).show();

    }
}
