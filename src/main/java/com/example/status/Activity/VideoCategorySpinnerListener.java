/*
 * Keeps the owner's categoryId in step with the video category spinner, reached through
 * VideoCategoryResponseHandler.owner. The position indexes owner.categories directly, so that list
 * must hold a CategoryItem at each spinner position.
 */
package com.example.status.Activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rewardswin.R;

import app.status.model.CategoryItem;

class VideoCategorySpinnerListener implements AdapterView.OnItemSelectedListener {
    final VideoCategoryResponseHandler screen;

    VideoCategorySpinnerListener(VideoCategoryResponseHandler screen) {
        this.screen = screen;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Only the text color differs: position 0 uses textView_upload, any other uses
        // textView_app_color. The id is read the same way in both branches.
        if (position == 0) {
            ((TextView) adapterView.getChildAt(0)).setTextColor(screen.owner.getResources().getColor(R.color.textView_upload));
            screen.owner.categoryId = ((CategoryItem) screen.owner.categories.get(position)).getCategoryId();
        } else {
            ((TextView) adapterView.getChildAt(0)).setTextColor(screen.owner.getResources().getColor(R.color.textView_app_color));
            screen.owner.categoryId = ((CategoryItem) screen.owner.categories.get(position)).getCategoryId();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
