/*
 * Records which page of a ViewPager is selected by writing its index into the owning
 * DownloadStatusDetail; the scrolling and scroll-state callbacks do nothing.
 */
package com.example.status.Activity;

import androidx.viewpager.widget.ViewPager;

/**
 * Only onPageSelected(int) acts. It stores the given index as selectedPosition.
 */
class DownloadStatusPageListener implements ViewPager.OnPageChangeListener {
    /**
     * The screen whose selectedPosition this listener overwrites on each page selection, so that
     * field holds the last index reported.
     */
    final DownloadStatusDetail downloadStatusDetail;

    DownloadStatusPageListener(DownloadStatusDetail downloadStatusDetail) {
        this.downloadStatusDetail = downloadStatusDetail;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.downloadStatusDetail.selectedPosition = position;
    }
}
