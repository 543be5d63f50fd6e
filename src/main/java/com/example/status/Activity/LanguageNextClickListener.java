/*
 * Moves on from the language picker by delegating a tap on Next to the Language activity's goNext.
 */
package com.example.status.Activity;

import android.view.View;

class LanguageNextClickListener implements View.OnClickListener {

    final Language owner;

    LanguageNextClickListener(Language owner) { this.owner = owner; }

    @Override
    public void onClick(View v) {
        owner.goNext();
    }
}
