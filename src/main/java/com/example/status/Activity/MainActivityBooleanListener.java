package com.example.status.Activity;

class MainActivityBooleanListener implements ly.persona.sdk.d.a_2 {

    final MainActivity activity;

    MainActivityBooleanListener(MainActivity activity){
        this.activity = activity;
    }

    /**
     * The boolean result is discarded and nothing in the activity changes.
     */
    @Override
    public void a(boolean result) {

    }
}
