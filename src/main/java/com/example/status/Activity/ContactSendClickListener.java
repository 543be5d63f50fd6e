/*
 * Copies the name, email and message inputs into ContactUs fields, then calls submitContactForm,
 * so those fields hold the text as typed at the moment of the click.
 */
package com.example.status.Activity;

import android.view.View;

class ContactSendClickListener implements View.OnClickListener {
    final ContactTypesHandler contactTypes;

    ContactSendClickListener(ContactTypesHandler contactTypes) {
        this.contactTypes = contactTypes;
    }

    @Override
    public void onClick(View view) {
        contactTypes.contactUs.name = contactTypes.contactUs.nameInput.getText().toString();
        contactTypes.contactUs.email = contactTypes.contactUs.emailInput.getText().toString();
        contactTypes.contactUs.message = contactTypes.contactUs.messageInput.getText().toString();

        contactTypes.contactUs.submitContactForm();
    }
}
