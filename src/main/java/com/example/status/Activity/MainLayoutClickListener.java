/*
 * Gives MainActivity's content a click handler that holds only the activity it was built with and
 * reads that activity's drawerLayout on every tap.
 */
package com.example.status.Activity;

import android.view.View;

import androidx.core.view.GravityCompat;

/**
 * A tap on MainActivity's content closes the navigation drawer when it is open.
 */
class MainLayoutClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainLayoutClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Checking first means a tap while the drawer is shut makes no closeDrawer call at all.
        if (activity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            activity.drawerLayout.closeDrawer(GravityCompat.START);
        }
    }
}
