/*
 * When tapped, dismisses MainActivity's exit dialog if one is held, and then finishes MainActivity
 * itself.
 */
package com.example.status.Activity;

import android.view.View;

class ExitDialogClickListener implements View.OnClickListener {
    final MainActivity activity;
    ExitDialogClickListener(MainActivity activity){this.activity=activity;}
    @Override
    public void onClick(View v) {
        if (null != activity.dialog) activity.dialog.dismiss();
        activity.finish();
    }
}
