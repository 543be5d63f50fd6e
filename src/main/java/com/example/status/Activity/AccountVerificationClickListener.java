/*
 * Opens the AccountVerification screen from the activity held by an ActivityContext when a view is
 * clicked, then finishes that activity so it is closed rather than left behind.
 */
package com.example.status.Activity;

import android.content.Intent;
import android.view.View;

class AccountVerificationClickListener implements View.OnClickListener {
    final ActivityContext context;

    AccountVerificationClickListener(ActivityContext context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        context.activity.startActivity(new Intent(context.activity, AccountVerification.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
        context.activity.finish();
    }
}
