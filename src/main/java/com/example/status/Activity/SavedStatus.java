/*
 * Sets up a screen whose title and pages depend on the type extra: "status" gets the WhatsApp
 * title and any other value the downloads title, and the same type goes to the pager adapter,
 * which builds the two pages behind the two tabs.
 */
package com.example.status.Activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.rewardswin.R;

import app.status.adapter.TabPagerAdapter;

/**
 * The saved statuses of one folder (extra "type": "download" for the app's downloads, "status" for
 * the WhatsApp statuses), in TabPagerAdapter's images and videos tabs. Opened from the drawer.
 */
public class SavedStatus extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_status);
        String type = getIntent().getStringExtra("type");
        // The type extra is required, since equals is called on it directly.
        setUpToolbar(R.id.toolbar_saved_status, type.equals("status") ? R.string.whatsapp_status : R.string.my_downloads);
        ViewPager viewPager = findViewById(R.id.viewPager_saved_status);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), 2, this, type));
        TabLayout tabLayout = findViewById(R.id.tabLayout_saved_status);
        tabLayout.setupWithViewPager(viewPager);
        // Titles are set after setupWithViewPager, which builds the tabs from the adapter; titles
        // set before it would be replaced.
        tabLayout.getTabAt(0).setText(R.string.images);
        tabLayout.getTabAt(1).setText(R.string.videos_gifs);
    }
}
