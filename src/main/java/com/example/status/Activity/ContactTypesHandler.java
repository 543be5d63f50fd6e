/*
 * Loads the contact subjects for ContactUs and puts a placeholder entry first. It binds the
 * subject strings to the type spinner and only then wires the spinner listener and the submit
 * button. Both listeners get this handler and reach the activity through its contactUs field. As a
 * result, the submit button has no click handler until a data response parses. The loading dialog
 * closes on every outcome.
 */
package com.example.status.Activity;

import android.widget.ArrayAdapter;

import com.example.status.Util.ApiConstants;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import app.status.model.ContactSubjectItem;
import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ContactTypesHandler extends AsyncHttpResponseHandler {
    final ContactUs contactUs;

    ContactTypesHandler(ContactUs us) {
        this.contactUs = us;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        String resultString = new String(bytes);
        try {
            JSONObject object = new JSONObject(resultString);

            // On a status message the list, the spinner and the submit button are left untouched.
            if (object.has(ApiConstants.STATUS_KEY)) {
                String status = object.getString("status");
                String msg = object.getString("message");


                    contactUs.activityHelper.showMessage(msg);

            } else {
                JSONArray contactArray = object.getJSONArray(ApiConstants.DATA_KEY);

                // The list is not cleared first, so entries add up if this handler runs again. A
                // missing id or subject throws into the catch before the spinner is wired.
                for (int j = 0; j < contactArray.length(); j++) {
                    JSONObject contactObject = contactArray.getJSONObject(j);

                    String id = contactObject.getString("id");
                    String type = contactObject.getString("subject");
                    contactUs.contactTypes.add(new ContactSubjectItem(id, type));
                }

                // The placeholder is inserted at index 0 after parsing, so server entries move up
                // by one. For example, two subjects end up at positions 1 and 2.
                // ContactTypeSelectedListener and the reset in ContactSubmitHandler depend on this
                // layout.
                contactUs.contactTypes.add(0,
                        new ContactSubjectItem("", contactUs.getResources().getString(R.string.select_contact_type)));

                // The strings are built from the full list, placeholder included, so spinner
                // position n shows contactTypes entry n.
                List<String> contactTypeStrings = new ArrayList<>();

                for (int j = 0; j < contactUs.contactTypes.size(); j++) {
                    contactTypeStrings.add(contactUs.contactTypes.get(j).getSubject());
                }

                ArrayAdapter<String> modeAdapter = new ArrayAdapter<>(contactUs, android.R.layout.simple_spinner_item, contactTypeStrings);
                modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                contactUs.typeSpinner.setAdapter(modeAdapter);
                contactUs.typeSpinner.setOnItemSelectedListener(new ContactTypeSelectedListener(this));

                // This is the only place where the submit button is wired.
                contactUs.submitButton.setOnClickListener(new ContactSendClickListener(this));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            contactUs.activityHelper.showMessage(contactUs.getResources().getString(R.string.failed_try_again));
        }
        // Reached after data, a status message or a parse error.
        contactUs.loadingDialog.dismiss();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
        contactUs.loadingDialog.dismiss();
        contactUs.activityHelper.showMessage(contactUs.getResources().getString(R.string.failed_try_again));
    }
}
