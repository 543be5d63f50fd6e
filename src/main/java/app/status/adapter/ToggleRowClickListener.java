/*
 * Lets a tap anywhere on a language row flip its checkbox, the same as tapping the box itself.
 */
package app.status.adapter;

import android.view.View;

class ToggleRowClickListener implements View.OnClickListener {
    final LanguageAdapter.LanguageViewHolder holder;
    final LanguageAdapter adapter;

    ToggleRowClickListener(LanguageAdapter languageAdapter, LanguageAdapter.LanguageViewHolder languageViewHolder) {
        this.adapter = languageAdapter;
        this.holder = languageViewHolder;
    }

    @Override
    public void onClick(View v) {
        // setChecked fires the ToggleCheckListener set in onBindViewHolder, so a row tap updates
        // the item the same way a box tap does.
        if (holder.checkBox.isChecked()) {
            holder.checkBox.setChecked(false);
        } else {
            holder.checkBox.setChecked(true);
        }
    }
}
