/*
 * Logs out locally without contacting the server: it sets prefLogin to false in the Register
 * screen's shared preferences, commits, opens Login and finishes this screen together with the
 * activities below it in its task. Other stored session values are left as they are.
 */
package com.example.status.Activity;

import android.content.Intent;
import android.view.View;

class LogoutClickListener implements View.OnClickListener {

    final Register register;

    // constructor of this class
    LogoutClickListener(Register register) {
        this.register = register;
    }

    @Override
    public void onClick(View v) {

        // update login flag into shared preferences
        register.activityHelper.editor.putBoolean(register.activityHelper.prefLogin, false);
        register.activityHelper.editor.commit();

        // navigate to Login screen
        register.startActivity(new Intent(register, com.example.status.Activity.Login.class));
        register.finishAffinity();
    }
}
