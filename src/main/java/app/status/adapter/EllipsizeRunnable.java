/*
 * Fits a quote's text into the space its view was given. It runs after layout, caps the line count
 * to the lines that fit in the current height and ends the text with an ellipsis.
 */
package app.status.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textview.MaterialTextView;

class EllipsizeRunnable implements Runnable {
    final MaterialTextView textView;
    final SliderAdapter sliderAdapter;
    EllipsizeRunnable(SliderAdapter sliderAdapter, MaterialTextView textView) {
        this.sliderAdapter = sliderAdapter;
        this.textView = textView;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams params = this.textView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(-1, -1);
        }
        // Mode 0 is UNSPECIFIED, so each spec's int value equals the plain size in pixels.
        int tvWidthSpec = View.MeasureSpec.makeMeasureSpec(this.textView.getWidth(), 0);
        int tvHeightSpec = View.MeasureSpec.makeMeasureSpec(this.textView.getHeight(), 0);
        this.textView.measure(tvWidthSpec, tvHeightSpec);
        // Limit the lines to what fits in the view's height and ellipsize the rest
        this.textView.setMaxLines(tvHeightSpec / this.textView.getLineHeight());
        // A height of 300 px with a 50 px line height allows 6 lines, and the sixth ends in an
        // ellipsis if the text is longer.
        this.textView.setEllipsize(TextUtils.TruncateAt.END);
    }
}
