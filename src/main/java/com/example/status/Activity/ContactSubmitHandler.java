/*
 * Handles the server reply to a contact form submission on ContactUs. A reply with a status key is
 * shown as a message as it stands. Otherwise the success flag in the data object decides whether
 * the form is reset. The loading dialog is dismissed on every path, parse errors and network
 * failure included.
 */
package com.example.status.Activity;

import com.example.status.Util.ApiConstants;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class ContactSubmitHandler extends AsyncHttpResponseHandler {
    final ContactUs contactUs;

    ContactSubmitHandler(ContactUs us) {
        this.contactUs = us;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        // The bytes are decoded with the platform default charset.
        String resultString = new String(bytes);
        try {
            JSONObject object = new JSONObject(resultString);

            // Every status, "-2" included, is shown through showMessage here.
            if (object.has(ApiConstants.STATUS_KEY)) {
                String status = object.getString("status");
                String msg = object.getString("message");


                    contactUs.activityHelper.showMessage(msg);

            } else {
                // The data here is a single object, not an array. A missing msg or success field
                // throws into the catch block.
                JSONObject contactObject = object.getJSONObject(ApiConstants.DATA_KEY);
                String message = contactObject.getString("msg");
                String status = contactObject.getString("success");

                // Only "1" counts as success. The three inputs are emptied and the type spinner
                // goes back to position 0, which is the placeholder that ContactTypesHandler
                // inserts.
                if (status.equals("1")) {
                    contactUs.nameInput.setText("");
                    contactUs.emailInput.setText("");
                    contactUs.messageInput.setText("");
                    contactUs.typeSpinner.setSelection(0);
                    contactUs.activityHelper.showMessage(message);

                } else {
                    // On any other value the inputs are kept, so the user can correct them and
                    // resend.
                    contactUs.activityHelper.showMessage(message);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
            contactUs.activityHelper.showMessage(contactUs.getResources().getString(R.string.failed_try_again));
        }
        // Reached after both branches and after a parse error.
        contactUs.loadingDialog.dismiss();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
        contactUs.loadingDialog.dismiss();
        contactUs.activityHelper.showMessage(contactUs.getResources().getString(R.string.failed_try_again));
    }
}
