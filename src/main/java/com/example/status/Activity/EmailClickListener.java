/*
 * Opens a mail app with one fixed recipient filled in when a contact view is tapped, and shows an
 * error through the owning activity's helper if nothing can handle it.
 */
package com.example.status.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.rewardswin.R;

class EmailClickListener implements View.OnClickListener {

    final AboutResponseHandler owner;

    final String email;

    EmailClickListener(AboutResponseHandler owner, String email) {
        this.owner = owner;
        this.email = email;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent emailIntent = new Intent(Intent.ACTION_VIEW);
            // The email extra takes an array, so the single address is wrapped in a one-element
            // array.
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
            // The bare mailto: data is what makes only mail apps match the intent.
            emailIntent.setData(Uri.parse("mailto:"));
            owner.activity.startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            // Reached when no installed app handles mailto:, so the tap shows the generic error
            // instead of crashing.
            owner.activity.helper.showMessage(owner.activity.getResources().getString(R.string.wrong));
        }
    }
}
