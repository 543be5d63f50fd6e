// Stand-in for SpaceNavigationView (com.irfaan008.irbottomnavigation.SpaceOnClickListener): the
// library is not served.
package com.irfaan008.irbottomnavigation;

public interface SpaceOnClickListener {
    void onCentreButtonClick();

    void onItemClick(int itemIndex, String itemName);

    void onItemReselected(int itemIndex, String itemName);
}
