package app.status.adapter;

import android.widget.CompoundButton;

class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LanguageAdapter adapter;
    final int position;
    
    ToggleCheckListener(final LanguageAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        // Keeps the check on the row's item, then reports the row's language code, its position and
        // the new checked state. The second argument is always empty.
        this.adapter.items.get(this.position).setSelected(String.valueOf(isChecked));
        this.adapter.listener.onLanguageSelected(this.adapter.items.get(this.position).getId(), "", this.position, isChecked);
    }
}
