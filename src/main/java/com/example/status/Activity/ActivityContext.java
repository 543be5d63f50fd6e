/*
 * Wraps one Activity reference, fixed at construction, for listener classes that need to start or
 * finish a screen.
 */
package com.example.status.Activity;

import android.app.Activity;

/**
 * The screen that OpenTdViewClickListener and AccountVerificationClickListener start from (and
 * finish): they are shared by screens of different types, so they hold it as a plain Activity.
 */
class ActivityContext {
    final Activity activity;

    ActivityContext(Activity activity) {
        this.activity = activity;
    }
}
