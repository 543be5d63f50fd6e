/*
 * Reacts to a pick in the contact-type spinner by recolouring the shown text and storing the
 * chosen entry's subject and id on ContactUs. Position 0 is the placeholder that
 * ContactTypesHandler inserts. It gets the textView_upload colour and stores the placeholder's
 * empty id.
 */
package com.example.status.Activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rewardswin.R;

class ContactTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    final ContactTypesHandler contactTypes;

    ContactTypeSelectedListener(ContactTypesHandler contactTypes) {
        this.contactTypes = contactTypes;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // getChildAt(0) is the spinner's shown item view. Both branches store the same fields and
        // differ only in colour, so spinner positions must match contactTypes indexes.
        if (position == 0) {
            ((TextView) adapterView.getChildAt(0))
                    .setTextColor(contactTypes.contactUs.getResources().getColor(R.color.textView_upload));
            contactTypes.contactUs.selectedSubject = contactTypes.contactUs.contactTypes.get(position).getSubject();
            contactTypes.contactUs.selectedId = contactTypes.contactUs.contactTypes.get(position).getId();
        } else {
            ((TextView) adapterView.getChildAt(0))
                    .setTextColor(contactTypes.contactUs.getResources().getColor(R.color.textView_app_color));
            contactTypes.contactUs.selectedSubject = contactTypes.contactUs.contactTypes.get(position).getSubject();
            contactTypes.contactUs.selectedId = contactTypes.contactUs.contactTypes.get(position).getId();
        }
    }

    /**
     * Nothing happens here; selectedSubject and selectedId keep their last values.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
