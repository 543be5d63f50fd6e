/*
 * Builds and shows the delete-account confirmation dialog when the profile screen's delete button
 * is tapped. ProfileResponseHandler creates it with the email and user id from the profile
 * response. The email pre-fills the dialog's text field, and both values reach
 * DeleteConfirmClickListener through this object, which does the validation and the request.
 */
package com.example.status.Activity;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.rewardswin.R;

class DeleteDialogClickListener implements View.OnClickListener {
    final ProfileResponseHandler handler;
    final String userId;
    final String email;

    DeleteDialogClickListener(ProfileResponseHandler handler, String email, String userId){
        this.handler=handler;
        this.email=email;
        this.userId=userId;
    }
    @Override
    public void onClick(View v) {
        final Dialog dialog = new Dialog(this.handler.account);
        // Android requires requestWindowFeature to be called before setContentView adds content,
        // so the title is removed first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete);
        // Width and background are set on the window after the content is in place, so the dialog
        // spans the screen width and the layout's own background shows through.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        MaterialButton btnDelete = (MaterialButton) dialog.findViewById(R.id.button_dialog_delete);
        final TextInputEditText edtDeleteType2 = (TextInputEditText) dialog.findViewById(R.id.editText_dialog_delete);
        // Each tap builds a fresh dialog, so the field starts with the profile email every time.
        edtDeleteType2.setText(email);
        btnDelete.setOnClickListener(new DeleteConfirmClickListener(this,edtDeleteType2));
        dialog.show();
    }
}
