/*
 * Opens the FAQ activity on click, launched from the settings fragment with that fragment's
 * activity as the context.
 */
package app.status.ui;

import android.content.Intent;
import android.view.View;

import com.example.status.Activity.Faq;

class FaqClickListener implements View.OnClickListener {

    final SettingFragment fragment;

    FaqClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.getActivity(), Faq.class));
    }
}
