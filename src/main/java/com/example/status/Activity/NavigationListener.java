package com.example.status.Activity;

/**
 * Bottom navigation listener:
 * <ul>
 *   <li>{@link #onItemReselected(int, String)} — swaps the shown fragment.</li>
 *   <li>{@link #onItemClick(int, String)} — also swaps the shown fragment.</li>
 *   <li>{@link #onCentreButtonClick()} — calls {@code postStatusEvent} and {@code openUploadStatus}.</li>
 * </ul>
 */
class NavigationListener implements com.irfaan008.irbottomnavigation.SpaceOnClickListener {
    final MainActivity activity;

    NavigationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCentreButtonClick() {
        // The event is posted before the upload screen opens.
        activity.postStatusEvent();
        activity.openUploadStatus();
    }

    /**
     * Swaps the fragment as onItemClick(int, String) does; only id selects it.
     */
    @Override
    public void onItemReselected(int id, String name) {
        MainActivity.selectFragment(activity, id);
    }

    @Override
    public void onItemClick(int id, String name) {
        MainActivity.toolbar.setTitle(name);
        MainActivity.selectFragment(activity, id);
    }
}
