/*
 * Base class that wraps each subclass's base context with ViewPumpContextWrapper before AppCompat
 * attaches it, so layout inflation runs through ViewPump.
 */
package com.example.status.Activity;

import android.content.Context;

/**
 * A screen drawn with the app's fonts: its context goes through the ViewPump wrapper.
 */
public abstract class FontActivity extends androidx.appcompat.app.AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(base));
    }
}
