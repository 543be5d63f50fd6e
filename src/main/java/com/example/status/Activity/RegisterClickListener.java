/*
 * Verify-button handler that is installed once the OTP status is known. It copies the current text
 * of the Register screen's five inputs into that screen's fields and then calls sendRegistration
 * with the otp status captured at construction. Because the inputs are read at click time, edits
 * made after the OTP reply are included.
 */
package com.example.status.Activity;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {

    final String otpStatus;
    final RegisterOtpResponseHandler handler;

    // constructor of this class
    RegisterClickListener(RegisterOtpResponseHandler responseHandler, String status) {
        this.handler = responseHandler;
        this.otpStatus = status;
    }

    @Override
    public void onClick(View v) {

        // get all data from edit texts
        handler.register.name = handler.register.nameInput.getText().toString();
        handler.register.email = handler.register.emailInput.getText().toString();
        handler.register.password = handler.register.passwordInput.getText().toString();
        handler.register.phone = handler.register.phoneInput.getText().toString();
        handler.register.reference = handler.register.referenceInput.getText().toString();

        // make registration
        handler.register.sendRegistration(otpStatus);
    }
}
