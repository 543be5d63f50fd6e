/*
 * Stores the visible text of the checked radio button on the quote fragment as the chosen report
 * type.
 */
package app.status.ui;

import android.annotation.SuppressLint;
import android.widget.RadioGroup;

import com.google.android.material.radiobutton.MaterialRadioButton;

class ReportTypeCheckListener implements RadioGroup.OnCheckedChangeListener {

    final ReportClickListener owner;

    ReportTypeCheckListener(ReportClickListener reportClickListener) {
        this.owner = reportClickListener;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        MaterialRadioButton checkedRadioButton = group.findViewById(checkedId);
        // A cleared group reports id -1, which finds no view, so clearing leaves the last stored
        // type in place.
        if (checkedRadioButton != null) {
            if (checkedId > -1) {
                owner.owner.reportType = checkedRadioButton.getText().toString();
            }
        }
    }
}
