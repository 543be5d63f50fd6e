package com.example.status.Activity;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {

    final Language language;

    // constructor of this class
    BackClickListener2(Language language) {
        this.language = language;
    }

    @Override
    public void onClick(View v) {

        // close this activity
        language.onBackPressed();
    }
}
