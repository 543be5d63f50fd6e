/*
 * Click handler for a Suspend screen that closes it along with the activities below it sharing its
 * affinity.
 */
package com.example.status.Activity;

import android.view.View;

class SuspendClickListener implements View.OnClickListener {

    final Suspend suspend;

    SuspendClickListener(Suspend suspend){
        this.suspend = suspend;
    }
    @Override
    public void onClick(View v) {
        suspend.finishAffinity();
    }
}
