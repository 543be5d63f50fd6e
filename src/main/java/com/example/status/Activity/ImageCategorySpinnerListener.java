/*
 * Records which category the user picks on the image upload screen and colours the shown spinner
 * text to mark the placeholder apart from a real choice.
 */
package com.example.status.Activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rewardswin.R;

class ImageCategorySpinnerListener implements AdapterView.OnItemSelectedListener {

    /**
     * This is the response handler, and owner.owner reaches the ImageUploadYOUTUBE activity and
     * its categories list.
     */
    final ImageCategoryResponseHandler owner;

    ImageCategorySpinnerListener(ImageCategoryResponseHandler owner) { this.owner = owner; }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the placeholder inserted by the response handler. Its id is empty, so
        // categoryId becomes "" and the text takes the textView_upload colour.
        if (position == 0) {
            ((TextView) parent.getChildAt(0)).setTextColor(owner.owner.getResources()
                    .getColor(R.color.textView_upload));
            // getChildAt(0) is the view the spinner is showing, a TextView because the adapter
            // uses simple_spinner_item.
            owner.owner.categoryId = owner.owner.categories.get(position).getCategoryId();
        } else {
            ((TextView) parent.getChildAt(0)).setTextColor(owner.owner.getResources()
                    .getColor(R.color.textView_app_color));
            owner.owner.categoryId = owner.owner.categories.get(position).getCategoryId();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
