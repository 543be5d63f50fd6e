/*
 * Checks the email typed on a ForgetPassword screen when its button is clicked. An invalid or
 * empty address puts an error on the field and stops. With a valid address and a network, the
 * screen sends the reset request; without one, a connection message is shown.
 */
package com.example.status.Activity;

import android.view.View;

import com.rewardswin.R;

class ForgetPasswordClickListener implements View.OnClickListener {

    final ForgetPassword forgetPassword;

    ForgetPasswordClickListener (ForgetPassword forgetPassword){
        this.forgetPassword = forgetPassword;
    }
    @Override
    public void onClick(View v) {
        String email = forgetPassword.emailInput.getText().toString();
        // Clearing the earlier error first lets a corrected address drop the old warning.
        forgetPassword.emailInput.setError(null);
        if (!forgetPassword.isValidEmail(email) || email.isEmpty()){
            forgetPassword.emailInput.requestFocus();
            forgetPassword.emailInput.setError(forgetPassword.getResources().getString(R.string.please_enter_email));
            return;
        }
        forgetPassword.emailInput.clearFocus();
        // Hides the keyboard before the request starts.
        forgetPassword.inputMethodManager.hideSoftInputFromWindow(forgetPassword.emailInput.getWindowToken(),0);
        if (forgetPassword.helper.isNetworkAvailable()){
            forgetPassword.requestPasswordReset(email);
        }
        else {
            forgetPassword.helper.showMessage(forgetPassword.getResources().getString(R.string.internet_connection));
        }
    }
}
