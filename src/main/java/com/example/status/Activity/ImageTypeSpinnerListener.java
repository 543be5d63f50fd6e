/*
 * Handles the image-type spinner by writing the chosen type name and row to the activity reached
 * through the response handler that holds it (owner.owner). Row 0 is the placeholder: it greys the
 * shown text and leaves orientation alone. Any other row uses the app colour and sets orientation
 * to the row index.
 */
package com.example.status.Activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rewardswin.R;

/**
 * Type spinner for ImageUploadYOUTUBE, filled from imageTypeNames.
 */
class ImageTypeSpinnerListener implements  AdapterView.OnItemSelectedListener {

    final ImageCategoryResponseHandler owner;

    ImageTypeSpinnerListener(ImageCategoryResponseHandler owner) { this.owner = owner; }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // getChildAt(0) is the view the spinner shows for the current selection, cast to TextView
        // as simple_spinner_item rows are.
        if (position == 0) {
            ((TextView) parent.getChildAt(0)).setTextColor(owner.owner.getResources()
                    .getColor(R.color.textView_upload));
            // Placeholder row 0 still stores imageTypeNames[0] but leaves orientation as it was.
            owner.owner.imageType = owner.owner.imageTypeNames[position];
        } else {
            ((TextView) parent.getChildAt(0)).setTextColor(owner.owner.getResources()
                    .getColor(R.color.textView_app_color));
            owner.owner.imageType = owner.owner.imageTypeNames[position];
            // orientation takes the row index, so it depends on the order of imageTypeNames.
            owner.owner.orientation = position;
        }
    }

    /**
     * Nothing is reset here, so the last imageType and orientation stay in place.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
