/*
 * Applies each color the picker reports, including ones sent while the user is still dragging, to
 * QuotesUpload's background view and saves it as selectedColor.
 */
package com.example.status.Activity;

class ColorPickerListener implements top.defaults.colorpicker.ColorObserver {
    final QuotesUpload upload;

    ColorPickerListener(QuotesUpload upload) {
        this.upload = upload;
    }

    @Override
    public void onColor(int newColor, boolean stillSelecting, boolean fromUser) {
        upload.backgroundView.setBackgroundColor(newColor);
        upload.selectedColor = newColor;
    }
}
