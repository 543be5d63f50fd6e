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
     * Does the same as onItemClick(int, String). Both ignore name, and only id selects the fragment.
     */
    @Override
    public void onItemReselected(int id, String name) {
        MainActivity.selectFragment(activity, id);
    }

    @Override
    public void onItemClick(int id, String name) {
        MainActivity.selectFragment(activity, id);
    }
}
