/*
 * Click listener that plays the StatusDetail's clickAnimation on the given image and then calls
 * its performAction, so animation starts before the action runs.
 */
package com.example.status.Activity;

import android.view.View;
import android.widget.ImageView;

class AnimateClickListener implements View.OnClickListener {
    final StatusDetail detail;
    final ImageView imageView;

    AnimateClickListener(StatusDetail detail, ImageView imageView) {
        this.detail = detail;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        imageView.startAnimation(detail.clickAnimation);
        detail.performAction();
    }
}
