/*
 * Copies a fixed text to the system clipboard when a view is clicked, then confirms with a short
 * toast whose string comes from the owning fragment's resources.
 */
package app.status.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.rewardswin.R;

class CopyTextClickListener implements View.OnClickListener {

    final QuoteFragment owner;
    final String text;

    CopyTextClickListener(QuoteFragment quoteFragment, String text) {
        this.owner = quoteFragment;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        // Both the clipboard lookup and the toast go through owner.getActivity(), so the fragment
        // must still be attached when the click arrives.
        ClipboardManager clipboard =
                (ClipboardManager) owner.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // "label" is only the clip's description; the pasted content is the text given at
        // construction.
        ClipData clip = ClipData.newPlainText("label", text);
        clipboard.setPrimaryClip(clip);

        Toast.makeText(owner.getActivity(), owner.getResources().getString(R.string.copy_qoute),
                Toast.LENGTH_SHORT).show();
    }
}
