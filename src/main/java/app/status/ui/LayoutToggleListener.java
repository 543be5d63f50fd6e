/*
 * Toggles the profile's video list between landscape and portrait. Each tap flips isPortrait,
 * swaps the toggle icon, and replaces the profile frame with a fresh VideoListFragment for
 * profile_video of the fragment's userId in the new layout, tagged with the my_video string. The
 * swap runs on the child fragment manager and commits allowing state loss, so it does not throw
 * after the state has been saved.
 */
package app.status.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rewardswin.R;

class LayoutToggleListener implements View.OnClickListener {
	final ProfileDetailFragment fragment;


	LayoutToggleListener(ProfileDetailFragment profileDetailFragment) {
		fragment = profileDetailFragment;
	}

	@Override
	public void onClick(View view) {
		if (fragment.isPortrait) {
			fragment.isPortrait = false;
			// The icon shows the layout the next tap switches to: portrait_ic while landscape is
			// showing.
			fragment.layoutToggleIcon.setImageDrawable(fragment.getResources().getDrawable(R.drawable.portrait_ic));
			Fragment fragment2 = new VideoListFragment();
			Bundle bundle = new Bundle();
			bundle.putString("typeLayout", "Landscape");
			bundle.putString("type", "profile_video");
			bundle.putString("id", fragment.userId);
			fragment2.setArguments(bundle);
			FragmentTransaction transaction = fragment.getChildFragmentManager().beginTransaction();
			transaction.replace(R.id.frameLayout_profile, fragment2, fragment.getResources().getString(R.string.my_video));
			transaction.commitAllowingStateLoss();
			return;
		}
		fragment.isPortrait = true;
		fragment.layoutToggleIcon.setImageDrawable(fragment.getResources().getDrawable(R.drawable.landscape_ic));
		Fragment fragment2 = new VideoListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("typeLayout", "Portrait");
		bundle.putString("type", "profile_video");
		bundle.putString("id", fragment.userId);
		fragment2.setArguments(bundle);
		FragmentTransaction transaction = fragment.getChildFragmentManager().beginTransaction();
		transaction.replace(R.id.frameLayout_profile, fragment2, fragment.getResources().getString(R.string.my_video));
		transaction.commitAllowingStateLoss();
	}
}
