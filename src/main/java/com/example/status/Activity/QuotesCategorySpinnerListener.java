/*
 * Records the category chosen on the quote upload screen and colours the shown spinner text to
 * tell the placeholder apart from a real category.
 */
package com.example.status.Activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rewardswin.R;

class QuotesCategorySpinnerListener implements AdapterView.OnItemSelectedListener {

    /**
     * owner.owner reaches the QuotesUpload activity through the response handler.
     */
    final QuotesCategoryResponseHandler owner;

    QuotesCategorySpinnerListener(QuotesCategoryResponseHandler owner) { this.owner = owner; }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the placeholder with an empty id, so selecting it resets categoryId to ""
        // and applies the textView_upload colour.
        if (position == 0) {
            ((TextView) parent.getChildAt(0)).setTextColor(owner.owner.getResources()
                    .getColor(R.color.textView_upload));
            // The cast holds because the spinner's adapter uses the TextView-based
            // simple_spinner_item layout.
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
