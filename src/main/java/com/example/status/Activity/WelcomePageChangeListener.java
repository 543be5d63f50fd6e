/*
 * Keeps the welcome pager's navigation controls in step with the selected page. On the last slide,
 * skip and the next arrow give way to the final next text, and any other slide restores them. Only
 * page selection matters here, and the scroll callbacks are left empty.
 */
package com.example.status.Activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {

    final com.example.status.Activity.WelcomeActivity welcome;

    // constructor of this class
    WelcomePageChangeListener(com.example.status.Activity.WelcomeActivity welcomeActivity) {
        this.welcome = welcomeActivity;
    }

    @Override
    public void onPageSelected(int position) {

        // switch the navigation views depending on the selected page
        if (position == welcome.slideLayouts.length - 1) {
            // last page: show only the final button
            welcome.skipTextView.setVisibility(View.GONE);
            welcome.nextImageView.setVisibility(View.GONE);
            welcome.nextTextView.setVisibility(View.VISIBLE);
        } else {
            // still pages are left
            welcome.skipTextView.setVisibility(View.VISIBLE);
            welcome.nextImageView.setVisibility(View.VISIBLE);
            welcome.nextTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
