/*
 * Opens the tapped slide image through the adapter's AppSession, passing its position and language
 * code with every other text argument left empty.
 */
package app.status.adapter;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
    final ImageSlideAdapter parent;
    final int position;

    ImageClickListener(ImageSlideAdapter parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        parent.helper.openItem(position, "", parent.languageCode, "", "","");
    }
}
