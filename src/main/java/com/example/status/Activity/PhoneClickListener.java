/*
 * Opens the dialer with a contact phone number filled in when the number is tapped.
 */
package com.example.status.Activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.rewardswin.R;

class PhoneClickListener implements View.OnClickListener {

    final AboutResponseHandler owner;

    final String phone;

    PhoneClickListener(AboutResponseHandler owner, String phone) {
        this.owner = owner;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        try {
            // ACTION_DIAL shows the number in the dialer without placing the call, so no call
            // permission is needed.
            Intent contactIntent = new Intent(Intent.ACTION_DIAL);
            // The number is appended as it stands after "tel:", so a null phone would yield
            // "tel:null".
            contactIntent.setData(Uri.parse("tel:" + phone));
            owner.activity.startActivity(contactIntent);
        } catch (Exception e) {
            // Any failure to start the dialer, such as no handling app, shows the generic error.
            owner.activity.helper.showMessage(owner.activity.getResources().getString(R.string.wrong));
        }
    }
}
