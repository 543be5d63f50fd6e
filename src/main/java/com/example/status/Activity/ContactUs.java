/*
 * Contact form. onCreate binds the views and, when online, shows the shared loading dialog and
 * posts "get_contact", whose handler fills contactTypes and the spinner. submitContactForm
 * validates the fields stored on this activity and posts "user_contact_us" with the chosen subject
 * id. The handlers and listeners work through the package-private fields below, so the order is:
 * subjects loaded, fields copied in, then submit.
 */
package com.example.status.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.example.status.Util.AppSession;
import com.example.status.Util.SignedRequests;
import com.google.android.material.appbar.MaterialToolbar;
import com.rewardswin.R;

import java.util.ArrayList;
import java.util.List;

import app.status.model.ContactSubjectItem;

/**
 * Contact form: loads the subjects into the spinner (ContactTypesHandler, which also wires the
 * send button), then sends name, email, subject and message (ContactSubmitHandler).
 */
public class ContactUs extends ToolbarActivity {
    AppSession activityHelper;
    public MaterialToolbar toolbar;
    EditText nameInput, emailInput, messageInput;
    /**
     * Set outside this class before submitContactForm runs; name, email and message must be
     * non-null there, since they are dereferenced directly.
     */
    String name, email, message, selectedSubject, selectedId;
    /**
     * Starts empty; the subjects reply fills it for the spinner.
     */
    List<ContactSubjectItem> contactTypes;
    Spinner typeSpinner;
    View submitButton;
    /**
     * One dialog shared by the subject load and the submit request.
     */
    ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        activityHelper = new AppSession(this);
        activityHelper.initialize();

        toolbar = setUpToolbar(R.id.toolbar_contact_us, R.string.contact_us);

        contactTypes = new ArrayList<>();
        loadingDialog = new ProgressDialog(this);
        nameInput = findViewById(R.id.editText_name_contact_us);
        emailInput = findViewById(R.id.editText_email_contact_us);
        messageInput = findViewById(R.id.editText_message_contact_us);
        typeSpinner = findViewById(R.id.spinner_contact_us);
        submitButton = findViewById(R.id.button_contact_us);

        if (activityHelper.isNetworkAvailable()) {
            // Offline, no subjects are requested, so the spinner stays empty and no subject can be
            // chosen.
            loadContactTypes();
        } else {
            activityHelper.showMessage(getResources().getString(R.string.internet_connection));
        }
    }

    /**
     * Shows the dialog first and then sets its message and non-cancelable state on the shown
     * dialog.
     */
    private void showLoading() {
        loadingDialog.show();
        loadingDialog.setMessage(getResources().getString(R.string.loading));
        loadingDialog.setCancelable(false);
    }

    private void loadContactTypes() {
        showLoading();
        com.google.gson.JsonObject requestPayload = SignedRequests.request(ContactUs.this, "get_contact");
        SignedRequests.post(requestPayload, new ContactTypesHandler(this));
    }

    /** Checks the fields ContactSendClickListener copied, then posts them. */
    public void submitContactForm() {
        // Trimmed, so a name of only spaces such as "   " is rejected; the checks stop at the
        // first failure.
        if (name.trim().isEmpty()) {
            activityHelper.showMessage(getResources().getString(R.string.please_enter_name));
        } else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            activityHelper.showMessage(getResources().getString(R.string.please_enter_email));
        } else if (selectedId == null || selectedId.isEmpty()) {
            activityHelper.showMessage(getResources().getString(R.string.select_contact_type));
        } else if (message.trim().isEmpty()) {
            activityHelper.showMessage(getResources().getString(R.string.please_enter_message));
        } else if (activityHelper.isNetworkAvailable()) {
            showLoading();
            com.google.gson.JsonObject requestPayload = SignedRequests.request(ContactUs.this, "user_contact_us");
            requestPayload.addProperty("contact_name", name);
            requestPayload.addProperty("contact_email", email);
            // Sends the subject's id, not the label kept in selectedSubject.
            requestPayload.addProperty("contact_subject", selectedId);
            requestPayload.addProperty("contact_msg", message);
            // The message and name go as the user typed them, untrimmed; the trim only serves the
            // emptiness checks.
            SignedRequests.post(requestPayload, new ContactSubmitHandler(this));
        } else {
            activityHelper.showMessage(getResources().getString(R.string.internet_connection));
        }
    }
}
