package com.example.status.Activity;

import android.widget.Toast;

/**
 * Runnable that executes a fresh {@link MainActivity.FetchLoginTask}. If that
 * throws, the error is shown in a Toast.
 */
class AsyncTaskRunner implements Runnable {
    final MainActivity activity;

    AsyncTaskRunner(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Creates a new FetchLoginTask on each run, because an AsyncTask can execute only once.
            activity.new FetchLoginTask().execute(new Void[0]);
        } catch (Exception e) {
            // Only exceptions thrown while starting the task land here, not those raised inside
            // its background work.
            Toast.makeText(activity.getApplicationContext(), "ERROR - " + e, Toast.LENGTH_LONG).show();
        }
    }
}
