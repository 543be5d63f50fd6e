/*
 * Boolean result callback holding a MainActivity reference; onResult has an empty body.
 */
package com.example.status.Activity;

class MainActivityBooleanListener implements ly.persona.sdk.data.BoolCallback {

    final MainActivity activity;

    MainActivityBooleanListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(boolean result) {

    }
}
