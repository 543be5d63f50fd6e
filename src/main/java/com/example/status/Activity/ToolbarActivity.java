/*
 * Base for screens with a toolbar. setUpToolbar finds the toolbar, sets its title and makes it the
 * action bar with an up button, and onSupportNavigateUp sends that button to back. Subclasses call
 * setUpToolbar after setContentView, because findViewById needs the layout.
 */
package com.example.status.Activity;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * A screen with the app's fonts and a toolbar whose up button goes back.
 */
public abstract class ToolbarActivity extends FontActivity {

    @Override
    public boolean onSupportNavigateUp() {
        // Up acts like back, so it returns to whichever screen started this one.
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
