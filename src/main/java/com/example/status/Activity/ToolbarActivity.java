package com.example.status.Activity;

import android.content.Context;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * A screen with the app's font wrapper and a toolbar whose up button goes back.
 */
public abstract class ToolbarActivity extends androidx.appcompat.app.AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /*The screen's toolbar with its title and an up button*/
    MaterialToolbar setUpToolbar(int toolbarId, int titleId) {
        MaterialToolbar toolbar = findViewById(toolbarId);
        toolbar.setTitle(getResources().getString(titleId));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        return toolbar;
    }
}
