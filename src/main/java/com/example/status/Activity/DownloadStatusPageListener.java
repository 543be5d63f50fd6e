package com.example.status.Activity;

import androidx.viewpager.widget.ViewPager;

/**
 * Only onPageSelected(int) acts. It stores the given index as selectedPosition.
 */
class DownloadStatusPageListener implements ViewPager.OnPageChangeListener {
    final DownloadStatusDetail downloadStatusDetail;

    DownloadStatusPageListener(DownloadStatusDetail downloadStatusDetail) {
        this.downloadStatusDetail = downloadStatusDetail;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        this.downloadStatusDetail.selectedPosition = i;
    }
}
