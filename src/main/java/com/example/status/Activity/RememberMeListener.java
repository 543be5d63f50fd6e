/*
 * Saves or clears the remember-me choice when the Login checkbox changes, writing through the
 * static Login.preferencesEditor. Checking stores the email and password as currently typed, plus
 * pref_check true. Unchecking only sets pref_check to false and leaves the stored credentials in
 * place.
 */
package com.example.status.Activity;

import cn.refactor.library.SmoothCheckBox;

class RememberMeListener implements SmoothCheckBox.OnCheckedChangeListener {
    final Login login;

    RememberMeListener(Login login) {
        this.login = login;
    }

    @Override
    public void onCheckedChanged(SmoothCheckBox smoothCheckBox, boolean isChecked) {
        if (isChecked) {
            Login.preferencesEditor.putString("pref_email", login.emailInput.getText().toString());
            Login.preferencesEditor.putString("pref_password", login.passwordInput.getText().toString());
            Login.preferencesEditor.putBoolean("pref_check", true);
            // Text typed after the box is checked is not saved until it is toggled again.
            Login.preferencesEditor.commit();

        } else {
            Login.preferencesEditor.putBoolean("pref_check", false);
            Login.preferencesEditor.commit();
        }
    }
}
