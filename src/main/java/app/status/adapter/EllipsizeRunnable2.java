/*
 * Limits a quote row's text view to a computed number of lines and ends cut text with an ellipsis,
 * using the view's current width and height.
 */
package app.status.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

class EllipsizeRunnable2 implements Runnable {

    final CategoryAdapter2 outer;
    final CategoryAdapter2.QuoteViewHolder holder;

    EllipsizeRunnable2(CategoryAdapter2 outer,
                       CategoryAdapter2.QuoteViewHolder holder) {
        this.outer = outer;
        this.holder = holder;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams param = holder.quoteText.getLayoutParams();

        if (param == null) {
            param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Both specs are UNSPECIFIED, so the current width and height are only hints and the view
        // may measure to its full text.
        int wspec = View.MeasureSpec.makeMeasureSpec(holder.quoteText.getWidth(),
                View.MeasureSpec.UNSPECIFIED);
        int hspec = View.MeasureSpec.makeMeasureSpec(holder.quoteText.getHeight(),
                View.MeasureSpec.UNSPECIFIED);

        holder.quoteText.measure(wspec, hspec);

        // limit the text to the lines that fit its height
        int maxlines = hspec / holder.quoteText.getLineHeight();

        holder.quoteText.setMaxLines(maxlines);
        // Text past the last allowed line is cut and an ellipsis is shown at its end.
        holder.quoteText.setEllipsize(TextUtils.TruncateAt.END);
    }
}
