/*
 * Keeps ImageUpload.categoryId in step with the category spinner. The position indexes
 * ImageUpload.categories, whose entry 0 is the placeholder added by CategoryResponseHandler, so
 * choosing it stores an empty id.
 */
package com.example.status.Activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rewardswin.R;


class CategorySpinnerListener implements AdapterView.OnItemSelectedListener {
    final CategoryResponseHandler handler;

    CategorySpinnerListener(CategoryResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Only the text color differs by branch: position 0 uses textView_upload, any other uses
        // textView_app_color. Child 0 of the spinner is the view showing the current choice;
        // categoryId is set the same way in both.
        if (position == 0) {
            ((TextView) adapterView.getChildAt(0)).setTextColor(handler.upload.getResources().getColor(R.color.textView_upload));
            handler.upload.categoryId = handler.upload.categories.get(position).getCategoryId();
        } else {
            ((TextView) adapterView.getChildAt(0)).setTextColor(handler.upload.getResources().getColor(R.color.textView_app_color));
            handler.upload.categoryId = handler.upload.categories.get(position).getCategoryId();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
