/*
 * Opens one image full screen. onCreate makes the toolbar the action bar with an up arrow, then
 * Glide loads the address from the "path" extra into the zoomable view, showing
 * placeholder_portable until the image arrives.
 */
package com.example.status.Activity;

import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.example.status.Util.TouchImageView;
import com.google.android.material.appbar.MaterialToolbar;
import com.rewardswin.R;

/**
 * Shows the image at the "path" extra (a status or profile image address) full screen, with
 * pinch zoom.
 */
public class ViewImage extends FontActivity {
    public MaterialToolbar toolbar;
    TouchImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);

        toolbar = findViewById(R.id.toolbar_view_image);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        imageView = findViewById(R.id.imageView_view_image);
        // Glide ties the load to this activity's lifecycle, so the request ends when the screen is
        // destroyed.
        Glide.with(this).load(getIntent().getStringExtra("path"))
                .placeholder(R.drawable.placeholder_portable).into(imageView);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up acts as back and closes this screen; returning true reports the up event as handled.
        onBackPressed();
        return true;
    }
}
