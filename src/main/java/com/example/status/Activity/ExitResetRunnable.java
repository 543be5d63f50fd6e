/*
 * Clears MainActivity's backPressedOnce flag when run; it writes only that field of the activity
 * it was built with.
 */
package com.example.status.Activity;

/**
 * Runs 2000 ms after the first back press on MainActivity's home: the press no longer counts, so
 * exiting needs two presses within that time.
 */
class ExitResetRunnable implements Runnable {
    final MainActivity activity;

    ExitResetRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressedOnce = false;
    }
}
