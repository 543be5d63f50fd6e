package com.example.status.Activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rewardswin.R;

/**
 * Sets ImageUpload.imageType from typeSpinner, using the spinner position as the index.
 */
class LanguageSpinnerListener implements AdapterView.OnItemSelectedListener {
    final CategoryResponseHandler handler;

    LanguageSpinnerListener(CategoryResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // imagePickerRequestCode changes only for positions above 0. Choosing position 0 keeps
        // whatever value it had before.
        if (position == 0) {
            ((TextView) adapterView.getChildAt(0)).setTextColor(handler.upload.getResources().getColor(R.color.textView_upload));
            handler.upload.imageType = handler.upload.typeSpinner[position];

        } else {
            ((TextView) adapterView.getChildAt(0)).setTextColor(handler.upload.getResources().getColor(R.color.textView_app_color));
            handler.upload.imageType = handler.upload.typeSpinner[position];
            handler.upload.imagePickerRequestCode = position;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
