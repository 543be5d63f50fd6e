/*
 * Opens ShareBottomSheet for the status on screen. The fragment shows its detail layout, releases
 * its player and plays the bounce animation on moreIcon. The sheet then receives a share text, an
 * empty url and the status type given at construction.
 */
package app.status.ui;

import android.os.Bundle;
import android.view.View;

class ShareClickListener implements View.OnClickListener {

    final StatusResponseHandler2 owner;
    final String type;

    ShareClickListener(StatusResponseHandler2 owner, String type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.showDetailLayout();
        owner.fragment.releasePlayer();
        owner.fragment.moreIcon.startAnimation(owner.fragment.bounceAnimation);
        ShareBottomSheet bottomSheetDialogFragment = new ShareBottomSheet();
        Bundle bundle = new Bundle();
        // The share text is stored under the "id" key. It joins the name shown in userNameText
        // with an embed link built from the fragment's videoId.
        bundle.putString("id", "Song added by " + owner.fragment.userNameText.getText().toString() + " Listen Song - " + "https://www.youtube.com/embed/"+owner.fragment.videoId+"?autoplay=1");
        bundle.putString("url", "");
        bundle.putString("status_type", type);
        bottomSheetDialogFragment.setArguments(bundle);
        bottomSheetDialogFragment.show(owner.fragment.getActivity().getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
    }
}
