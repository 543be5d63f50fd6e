package com.example.status.Activity;

import androidx.viewpager.widget.ViewPager;

/**
 * Only b(int) acts. It stores the given index as selectedPosition.
 */
class DownloadStatusPageListener implements ViewPager.f_2 {
    final DownloadStatusDetail downloadStatusDetail;

    DownloadStatusPageListener(DownloadStatusDetail downloadStatusDetail) {
        this.downloadStatusDetail = downloadStatusDetail;
    }

    @Override
    public void a(int i) {
    }

    @Override
    public void a(int i, float f, int i2) {
    }

    @Override
    public void b(int i) {
        this.downloadStatusDetail.selectedPosition = i;
    }
}
