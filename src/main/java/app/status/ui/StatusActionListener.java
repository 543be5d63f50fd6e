/*
 * Opens the detail screen when an item in the category list is clicked. A StatusDetailFragment
 * receives the id, type, status type and position and is added over the main frame. It goes on the
 * back stack under the item title, which is also its tag, so Back returns to the list.
 */
package app.status.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rewardswin.R;

import app.status.callback.AdapterCallback;

class StatusActionListener implements AdapterCallback {
	final CategoryStatusFragment fragment;


	StatusActionListener(CategoryStatusFragment categoryFragment) {
		fragment = categoryFragment;
	}

	@Override
	public void onItemClick(int position, String title, String type, String statusType, String id, String typeLayout) {
		Fragment fragment2 = new StatusDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		bundle.putString("type", type);
		bundle.putString("status_type", statusType);
		bundle.putInt("position", position);
		fragment2.setArguments(bundle);
		FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.frameLayout_main, fragment2, title);
		transaction.addToBackStack(title);
		transaction.commit();
	}
}
