package com.example.status.Activity;

import app.status.core.listener.ResultCallback;

class SpinnerSelectionListener implements ResultCallback {
    final Spinner spinner;

    SpinnerSelectionListener(Spinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onResult(String value) {
        int selected = spinner.getSelectedPosition();
        spinner.selector.select(selected);
    }
}
