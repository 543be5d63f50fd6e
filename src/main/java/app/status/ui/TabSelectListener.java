/*
 * Keeps the reward screen's view pager in step with its tab layout, reaching the pager through the
 * response handler's fragment. Unselecting and reselecting a tab do nothing.
 */
package app.status.ui;

import com.google.android.material.tabs.TabLayout;

class TabSelectListener implements TabLayout.OnTabSelectedListener {
    final PointsResponseHandler holder;

    TabSelectListener(PointsResponseHandler holder) {
        this.holder = holder;
    }

    // Selecting a tab shows its page in the view pager.
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        holder.fragment.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
