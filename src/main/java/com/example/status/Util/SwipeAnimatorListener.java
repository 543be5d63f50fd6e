package com.example.status.Util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Once a page of the EnchantedViewPager is swiped out, tells its listener which page that was. */
class SwipeAnimatorListener extends AnimatorListenerAdapter {
    final EnchantedViewPager viewPager;

    SwipeAnimatorListener(EnchantedViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (viewPager.pageChangeListener != null) {
            viewPager.pageChangeListener.onPageSelected(viewPager.getCurrentItem());
        }
    }
}
