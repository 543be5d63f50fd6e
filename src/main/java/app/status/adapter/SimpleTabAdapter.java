/*
 * Supplies the pages of a two-tab pager: a pending list first and a history list second, with the
 * page count chosen by the caller.
 */
package app.status.adapter;

import android.app.Activity;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.status.ui.HistoryFragment;
import app.status.ui.PendingFragment;

public class SimpleTabAdapter extends FragmentPagerAdapter {
    public Activity activity;
    int pageCount;

    public SimpleTabAdapter(FragmentManager fm, int pageCount2, Activity activity2) {
        super(fm);
        this.pageCount = pageCount2;
        this.activity = activity2;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new PendingFragment();
        }
        // Only positions 0 and 1 produce a fragment, so a pageCount above 2 gives null for the
        // extra pages.
        if (position != 1) {
            return null;
        }
        return new HistoryFragment();
    }

    @Override
    public int getCount() {
        return this.pageCount;
    }
}
