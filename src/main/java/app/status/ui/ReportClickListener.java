/*
 * Opens a report dialog when a logged-in user clicks. It builds a titleless full-width dialog,
 * stores the dialog, radio group and text input on the quote fragment, and wires both the group
 * and the send button to listeners that write back to that fragment. A logged-out user only gets a
 * message.
 */
package app.status.ui;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.material.button.MaterialButton;
import com.rewardswin.R;

class ReportClickListener implements View.OnClickListener {

    /**
     * Type and title identify the reported item and reach sendReport unchanged when the send
     * button is clicked.
     */
    final String type, title;
    final QuoteFragment owner;

    ReportClickListener(QuoteFragment quoteFragment, String type, String title) {
        this.owner = quoteFragment;
        this.type = type;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        boolean isLogin = owner.session.pref.getBoolean(owner.session.prefLogin, false);
        if (isLogin) {
            owner.reportDialog = new Dialog(owner.getActivity());
            owner.reportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            owner.reportDialog.setContentView(R.layout.bottom_sheet_report);
            owner.reportDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);

            owner.reportTypeGroup = owner.reportDialog.findViewById(R.id.radioGroup_report_bottomSheet);
            owner.reportTextInput = owner.reportDialog.findViewById(R.id.editText_report_bottomSheet);
            MaterialButton button = owner.reportDialog.findViewById(R.id.button_send_report_bottomSheet);

            // Each new dialog starts with no report type selected. Clearing happens before the
            // change listener is attached, so the clear itself is not reported to it.
            owner.reportTypeGroup.clearCheck();

            owner.reportTypeGroup.setOnCheckedChangeListener(new ReportTypeCheckListener(this));

            button.setOnClickListener(new ReportSendClickListener(this));
            owner.reportDialog.show();
        } else {
            owner.session.showMessage(owner.getResources().getString(R.string.you_have_not_login));
        }
    }
}
