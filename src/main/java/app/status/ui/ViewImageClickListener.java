/*
 * Opens the ViewImage activity with the profile user's image as the "path" extra. The image is
 * read at click time, so it reflects whatever user info is loaded by then.
 */
package app.status.ui;

import android.content.Intent;
import android.view.View;

import com.example.status.Activity.ViewImage;

class ViewImageClickListener implements View.OnClickListener {

    final ProfileDetailHolder owner;

    ViewImageClickListener(ProfileDetailHolder profileDetailHolder) {
        this.owner = profileDetailHolder;
    }

    @Override
    public void onClick(View view) {
        owner.fragment.startActivity(new Intent(owner.fragment.getActivity(), ViewImage.class)
                .putExtra("path", owner.fragment.userInfo.getUserImage()));
    }
}
