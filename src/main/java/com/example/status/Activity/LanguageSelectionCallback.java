/*
 * Keeps the Language activity's set of chosen language ids in step with taps in the list. A
 * selection adds the id at once. A deselection is passed to the activity's RemoveLanguageTask to
 * run asynchronously.
 */
package com.example.status.Activity;

import android.view.View;

import app.status.callback.LanguageListener;

class LanguageSelectionCallback implements LanguageListener {

    final Language owner;

    LanguageSelectionCallback(Language owner) { this.owner = owner; }

    @Override
    public void onLanguageSelected(String lid, String lang, int position, boolean isSelection) {
        // isSelection tells whether the item was just checked (true) or unchecked (false).
        if (isSelection) {
            owner.selectedIds.add(lid);
            // Only the welcome flow swaps Continue and Skip. source must not be null.
            if (owner.source.equals("welcome")) {
                // Checked right after an add, so the count here includes the id just added.
                if (owner.selectedIds.size() == 0) {
                    owner.nextButton.setVisibility(View.GONE);
                    owner.skipButton.setVisibility(View.VISIBLE);
                } else {
                    owner.nextButton.setVisibility(View.VISIBLE);
                    owner.skipButton.setVisibility(View.GONE);
                }
            }
        } else {
            // owner.new binds the inner task to this Language instance, and the id is passed as
            // the task's single argument.
            owner.new RemoveLanguageTask().execute(lid);
        }
    }
}
