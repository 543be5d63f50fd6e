/*
 * Click handler for the back arrow on Language that acts like the system back key; Language hides
 * the arrow on the welcome flow.
 */
package com.example.status.Activity;

import android.view.View;

class LanguageBackClickListener implements View.OnClickListener {

    final Language language;

    // constructor of this class
    LanguageBackClickListener(Language language) {
        this.language = language;
    }

    @Override
    public void onClick(View v) {

        // close this activity
        language.onBackPressed();
    }
}
