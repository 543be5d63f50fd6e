/*
 * Fits a search result's text view to its current height by capping its line count and ending
 * overflowing text with an ellipsis, using the view's size at the moment it runs.
 */
package app.status.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

class EllipsizeRunnable3 implements Runnable {
    final SearchAdapter owner;
    final SearchAdapter.ItemHolder holder;

    EllipsizeRunnable3(SearchAdapter owner2, SearchAdapter.ItemHolder itemHolder) {
        this.owner = owner2;
        this.holder = itemHolder;
    }

    // Limit the text to as many lines as fit into the view's height and ellipsize the rest
    @Override
    public void run() {
        ViewGroup.LayoutParams params = this.holder.textView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(-1, -1);
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(this.holder.textView.getWidth(), 0);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(this.holder.textView.getHeight(), 0);
        this.holder.textView.measure(widthSpec, heightSpec);
        // Mode 0 is UNSPECIFIED, whose spec value equals the raw size, so this divides the view
        // height by the line height: 300 by 48 gives 6 lines, and a height of 0 gives 0 lines.
        this.holder.textView.setMaxLines(heightSpec / this.holder.textView.getLineHeight());
        this.holder.textView.setEllipsize(TextUtils.TruncateAt.END);
    }
}
