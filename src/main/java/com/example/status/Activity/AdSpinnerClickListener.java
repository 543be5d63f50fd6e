/*
 * Click handler on the spinner screen that sends an action through host.spinner.helper; the
 * "view_ad" action is sent only when the stored value is exactly "true".
 */
package com.example.status.Activity;

import android.view.View;

class AdSpinnerClickListener implements View.OnClickListener {
    final SpinnerWheelHandler host;
    final String value;

    AdSpinnerClickListener(SpinnerWheelHandler handler, String value) {
        this.host = handler;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        // The match is case-sensitive, so any other value, "True" included, sends an empty action.
        if (value.equals("true")) {
            host.spinner.helper.triggerAction("spinner", "view_ad");
        } else {
            host.spinner.helper.triggerAction("spinner", "");
        }
    }
}
