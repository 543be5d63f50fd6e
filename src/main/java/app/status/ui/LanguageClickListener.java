/*
 * Click listener for a SettingFragment row that opens the Language activity with the extra "type"
 * set to "setting".
 */
package app.status.ui;

import android.content.Intent;
import android.view.View;

import com.example.status.Activity.Language;

class LanguageClickListener implements View.OnClickListener {
    final SettingFragment fragment;

    LanguageClickListener(SettingFragment settingFragment) {
        this.fragment = settingFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.getActivity(), Language.class).putExtra("type", "setting"));
    }
}
