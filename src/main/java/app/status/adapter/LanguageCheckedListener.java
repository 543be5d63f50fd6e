package app.status.adapter;

import cn.refactor.library.SmoothCheckBox;

class LanguageCheckedListener implements SmoothCheckBox.OnCheckedChangeListener {
    final LanguageAdapter2 parent;
    final int position;

    LanguageCheckedListener(LanguageAdapter2 parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
        // Keeps the check on the row's item, then reports the language id, this row's position and
        // the new state. The second argument is always empty.
        parent.languages.get(position).setSelected(String.valueOf(isChecked));
        parent.listener.onLanguageSelected(parent.languages.get(position).getId(), "",
                position, isChecked);
    }
}
