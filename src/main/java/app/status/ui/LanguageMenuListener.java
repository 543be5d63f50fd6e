/*
 * Opens the Language activity from CategoryHostFragment's menu, with the intent extra "type" set
 * to "menu".
 */
package app.status.ui;

import android.content.Intent;
import android.view.MenuItem;

import com.example.status.Activity.Language;

class LanguageMenuListener implements MenuItem.OnMenuItemClickListener{
    final CategoryHostFragment owner;

    LanguageMenuListener(CategoryHostFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        owner.startActivity(new Intent(owner.getActivity(), Language.class).putExtra("type", "menu"));
        // Returning false leaves the click unconsumed, so normal menu handling continues.
        return false;
    }
}
