/*
 * When tapped, opens the ForgetPassword screen from the Login activity, first setting the static
 * AppSession.loginRequested flag to false.
 */
package com.example.status.Activity;

import android.content.Intent;
import android.view.View;

import com.example.status.Util.AppSession;

class ForgotPasswordClickListener implements View.OnClickListener {
    final Login activity;

    ForgotPasswordClickListener(Login activity){
        this.activity=activity ;
    }
    @Override
    public void onClick(View v) {
        AppSession.loginRequested = false;
        this.activity.startActivity(new Intent(this.activity, ForgetPassword.class));
    }
}
