/*
 * Flips a language row's check box when the whole row is tapped.
 */
package app.status.adapter;

import android.view.View;

class CheckBoxToggleListener implements View.OnClickListener {
    final LanguageAdapter2 parent;
    final LanguageAdapter2.LanguageViewHolder holder;

    CheckBoxToggleListener(LanguageAdapter2 parent, LanguageAdapter2.LanguageViewHolder holder) {
        this.parent = parent;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.checkBox.isChecked()) {
            // The change goes through setChecked, so the box's change listener still records the
            // new value.
            holder.checkBox.setChecked(false);
        } else {
            holder.checkBox.setChecked(true);
        }
    }
}
