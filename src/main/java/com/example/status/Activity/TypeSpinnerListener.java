/*
 * Reacts to the type spinner of the form reached through CategoryResponseHandler.upload. Every
 * selection copies the chosen label from typeNames into imageType and recolours the spinner's
 * displayed text, child 0: placeholder colour at position 0, app colour otherwise. typeNames must
 * have an entry for every spinner position.
 */
package com.example.status.Activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rewardswin.R;

/**
 * Sets ImageUpload.imageType from typeNames, using the spinner position as the index.
 */
class TypeSpinnerListener implements AdapterView.OnItemSelectedListener {
    final CategoryResponseHandler handler;

    TypeSpinnerListener(CategoryResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // orientation changes only for positions above 0. Choosing position 0 keeps
        // whatever value it had before.
        if (position == 0) {
            ((TextView) adapterView.getChildAt(0)).setTextColor(handler.upload.getResources().getColor(R.color.textView_upload));
            handler.upload.imageType = handler.upload.typeNames[position];

        } else {
            ((TextView) adapterView.getChildAt(0)).setTextColor(handler.upload.getResources().getColor(R.color.textView_app_color));
            handler.upload.imageType = handler.upload.typeNames[position];
            // For example, choosing position 2 stores typeNames[2] and orientation 2.
            handler.upload.orientation = position;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
