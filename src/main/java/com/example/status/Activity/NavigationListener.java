package com.example.status.Activity;

/**
 * Bottom navigation listener:
 * <ul>
 *   <li>{@link #b(int, String)} — swaps the shown fragment.</li>
 *   <li>{@link #a(int, String)} — also swaps the shown fragment.</li>
 *   <li>{@link #a()} — calls {@code postStatusEvent} and {@code openUploadStatus}.</li>
 * </ul>
 */
class NavigationListener implements com.irfaan008.irbottomnavigation.q {
    final MainActivity activity;

    NavigationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // The event is posted before the upload screen opens.
        activity.postStatusEvent();
        activity.openUploadStatus();
    }

    /**
     * Does the same as a(int, String). Both ignore name, and only id selects the fragment.
     */
    @Override
    public void b(int id, String name) {
        activity.showFragment(id);
    }

    @Override
    public void a(int id, String name) {
        activity.showFragment(id);
    }
}
