/*
 * Holds the pager it was built for and acts only when the animation ends.
 */
package com.example.status.Util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends EnchantedViewPager's swipe-out animation: the pager's PageSelectListener, when one is set,
 * is told which page was swiped away.
 */
class SwipeAnimatorListener extends AnimatorListenerAdapter {
    final EnchantedViewPager viewPager;

    SwipeAnimatorListener(EnchantedViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // With no listener set, the end of the swipe is not reported.
        if (viewPager.pageChangeListener != null) {
            // The current item is read at the end, so it reflects the pager after the animation.
            viewPager.pageChangeListener.onPageSelected(viewPager.getCurrentItem());
        }
    }
}
