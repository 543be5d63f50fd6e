/*
 * Scales and fades the pages of an EnchantedViewPager while the user swipes, so the page being
 * left shrinks and dims as its neighbour grows and brightens. Pages are found by a tag formed from
 * a fixed prefix and their adapter position, so only views tagged that way change. The viewpager's
 * paddingApplied flag enables the scaling and enchantEnabled enables the fading, each on its own.
 * Views two positions ahead are reset to the resting size and opacity.
 */
package com.example.status.Util;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

class PageScaleListener implements ViewPager.OnPageChangeListener {

    PageScaleListener(EnchantedViewPager viewPager) {
        this.viewPager = viewPager;
    }

    final EnchantedViewPager viewPager;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // The offset is normally between 0 and 1. Other values, including NaN, which fails both
        // comparisons, leave all views unchanged.
        if(!(positionOffset >= 0 && positionOffset <= 1)){
            return;
        }

        // The current page shrinks and dims as the offset rises from 0 toward 1.
        View currentView = viewPager.findViewWithTag("ENCHANTED_VIEWPAGER_POSITION" + position);
        if(currentView != null){
            if(viewPager.paddingApplied){
                // The coefficient is just above 0.1, so scale runs from 1 down to about 0.9.
                // Example: offset 0.5 gives scale about 0.95 and alpha 0.75.
                currentView.setScaleX(1 - (0.100000024f * positionOffset));
                currentView.setScaleY(1 - (0.100000024f * positionOffset));
            }
            if(viewPager.enchantEnabled){
                currentView.setAlpha(1 - (0.5f * positionOffset));
            }
        }


        // The next page mirrors the current one, growing from 0.9 and brightening from 0.5. At
        // offset 0.5 both pages sit at about 0.95 scale and 0.75 alpha.
        View nextview = viewPager.findViewWithTag("ENCHANTED_VIEWPAGER_POSITION" + (position + 1));
        if(nextview != null){
            if(viewPager.paddingApplied) {
                nextview.setScaleX(0.9f + (0.100000024f * positionOffset));
                nextview.setScaleY(0.9f + (0.100000024f * positionOffset));
            }
            if(viewPager.enchantEnabled){
                nextview.setAlpha(0.5f + (0.5f * positionOffset));
            }
        }

        // The previous page gets the same offset-driven values as the next page.
        View previousView = viewPager.findViewWithTag("ENCHANTED_VIEWPAGER_POSITION" + (position - 1));
        if(previousView != null){
            if(viewPager.paddingApplied) {
                previousView.setScaleX(0.9f + (0.100000024f * positionOffset));
                previousView.setScaleY(0.9f + (0.100000024f * positionOffset));
            }
            if(viewPager.enchantEnabled){
                previousView.setAlpha(0.5f + (0.5f * positionOffset));
            }
        }

        // The page two positions ahead is pinned at the resting scale 0.9 and alpha 0.5, so it
        // starts from the resting state when it scrolls into view.
        View otherView = viewPager.findViewWithTag("ENCHANTED_VIEWPAGER_POSITION" + (position + 2));
        if(otherView != null){
            if(viewPager.paddingApplied) {
                otherView.setScaleX(0.9f);
                otherView.setScaleY(0.9f);
            }
            if(viewPager.enchantEnabled){
                otherView.setAlpha(0.5f);
            }
        }

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


}
