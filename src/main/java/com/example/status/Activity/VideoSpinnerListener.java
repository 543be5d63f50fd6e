/*
 * Records the chosen video type on the owner reached through VideoCategoryResponseHandler,
 * indexing typeNames by spinner position.
 */
package com.example.status.Activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rewardswin.R;

class VideoSpinnerListener implements AdapterView.OnItemSelectedListener {
    final VideoCategoryResponseHandler screen;

    VideoSpinnerListener(VideoCategoryResponseHandler screen) {
        this.screen = screen;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 sets selectedType but leaves selectedTypeIndex alone. Example: choosing
        // position 2 and then 0 gives selectedType = typeNames[0] while selectedTypeIndex stays 2.
        if (position == 0) {
            ((TextView) adapterView.getChildAt(0)).setTextColor(screen.owner.getResources().getColor(R.color.textView_upload));
            screen.owner.selectedType = screen.owner.typeNames[position];

        } else {
            ((TextView) adapterView.getChildAt(0)).setTextColor(screen.owner.getResources().getColor(R.color.textView_app_color));
            screen.owner.selectedType = screen.owner.typeNames[position];
            screen.owner.selectedTypeIndex = position;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
