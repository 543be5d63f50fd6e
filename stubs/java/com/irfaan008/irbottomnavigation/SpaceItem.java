// Stand-in for SpaceNavigationView (com.irfaan008.irbottomnavigation.SpaceItem): the library is not
// served. One item of the bottom navigation: its name and icon.
package com.irfaan008.irbottomnavigation;

public class SpaceItem {
    private final String itemName;
    private final int itemIcon;

    public SpaceItem(String itemName, int itemIcon) {
        this.itemName = itemName;
        this.itemIcon = itemIcon;
    }

    public String getItemName() {
        return itemName;
    }

    public int getItemIcon() {
        return itemIcon;
    }
}
