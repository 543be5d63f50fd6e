/*
 * Menu callback that ignores the passed value and tells spinner.selector to select the spinner's
 * current position.
 */
package com.example.status.Activity;

import app.status.callback.MenuCallback;

class SpinnerSelectionListener implements MenuCallback {
    final Spinner spinner;

    SpinnerSelectionListener(Spinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onMenuAction(String value) {
        int selected = spinner.getSelectedPosition();
        spinner.selector.select(selected);
    }
}
