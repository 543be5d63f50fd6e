/*
 * Starts the Facebook login flow with only the email read permission, and only when the clicked
 * view is the FrameLayout given at construction. Clicks on any other view it is attached to do
 * nothing.
 */
package com.example.status.Activity;

import android.view.View;
import android.widget.FrameLayout;

import com.facebook.login.LoginManager;

import java.util.Arrays;

class FacebookLoginClickListener implements View.OnClickListener {
    final Login login;
    final FrameLayout layout;

    FacebookLoginClickListener(Login login, FrameLayout layout) {
        this.login = login;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        if (view == layout) {
            LoginManager.getInstance().logInWithReadPermissions(login, Arrays.asList("email"));
        }
    }
}
