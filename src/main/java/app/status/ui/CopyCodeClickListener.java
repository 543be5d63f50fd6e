/*
 * Copies the reference code held by the handler's fragment to the system clipboard as plain text
 * and confirms with a short toast. The code is read from owner.owner.referenceCode at click time,
 * so the clipboard gets whatever value the fragment holds at that moment.
 */
package app.status.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.rewardswin.R;

class CopyCodeClickListener implements View.OnClickListener {
    final UserCodeResponseHandler owner;

    CopyCodeClickListener(UserCodeResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) owner.owner.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", owner.owner.referenceCode);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(owner.owner.getActivity(), owner.owner.getResources().getString(R.string.copy_text), Toast.LENGTH_SHORT).show();
    }
}
