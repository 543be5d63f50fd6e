/*
 * Cycles the quote editor through a fixed list of asset fonts, one step per tap, and applies the
 * chosen face to the quote text.
 */
package com.example.status.Activity;

import android.graphics.Typeface;
import android.view.View;

class FontChangeClickListener implements View.OnClickListener {

    final QuotesUpload owner;

    FontChangeClickListener(QuotesUpload owner) { this.owner = owner; }

    @Override
    public void onClick(View v) {
        owner.fontIndex++;
        // Wraps past the last entry: with three fonts, index 2 becomes 3, which is greater than 2,
        // so it resets to 0.
        if(owner.fontIndex> owner.fontNames.length - 1 )
        {
            owner.fontIndex = 0;
        }
        owner.selectedFont = owner.fontNames[owner.fontIndex];
        // Each tap loads the face again from the text_font asset folder, so every name in
        // fontNames must match a file there.
        Typeface type = Typeface.createFromAsset(owner.getAssets(),"text_font/"+owner.fontNames[owner.fontIndex]);
        owner.quoteEditText.setTypeface(type);
    }

}
