/*
 * Supplies the pages of a tabbed pager: a status list at position 0 and a video list at position
 * 1. Both get the same "type" string through their argument Bundle. The caller sets the page
 * count, and the FragmentPagerAdapter base calls getItem only for a page whose fragment the
 * FragmentManager does not already hold.
 */
package app.status.adapter;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.status.ui.StatusListFragment;
import app.status.ui.VideoListFragment2;

public class TabPagerAdapter extends FragmentPagerAdapter {
    public Activity activity;
    private int pageCount;
    private String type;

    public TabPagerAdapter(FragmentManager fm, int pageCount2, Activity activity2, String type2) {
        super(fm);
        this.pageCount = pageCount2;
        this.activity = activity2;
        this.type = type2;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment, and the type goes in as an argument rather than a
        // constructor parameter, so the fragment can still read it after the system recreates it.
        switch (position) {
            case 0:
                Fragment tab1 = new StatusListFragment();
                Bundle args1 = new Bundle();
                args1.putString("type", this.type);
                tab1.setArguments(args1);
                return tab1;
            case 1:
                Fragment tab2 = new VideoListFragment2();
                Bundle args2 = new Bundle();
                args2.putString("type", this.type);
                tab2.setArguments(args2);
                return tab2;
            // Positions past 1 have no fragment, so pageCount should stay at 2 or below.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // The count comes from the constructor and is not checked against the two positions
        // getItem can fill.
        return this.pageCount;
    }
}
