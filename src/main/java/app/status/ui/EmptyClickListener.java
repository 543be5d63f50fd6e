/*
 * A click does nothing; it only holds the profile detail fragment it was built with.
 */
package app.status.ui;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	final ProfileDetailFragment parent;


	EmptyClickListener(ProfileDetailFragment profileDetailFragment) {
		parent = profileDetailFragment;
	}

	@Override
	public void onClick(View view) {
	}
}
