/*
 * On an item click, opens StatusDetailFragment with the item's id, type, status type and list
 * position as arguments.
 */
package app.status.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.status.callback.AdapterCallback;

import com.rewardswin.R;

class StatusClickCallback implements AdapterCallback
{
	final RelatedStatusFragment fragment;

	StatusClickCallback(RelatedStatusFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(int position, String title, String type, String statusType, String id, String url)
	{
		Fragment fragment = new StatusDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		bundle.putString("type", type);
		bundle.putString("status_type", statusType);
		bundle.putInt("position", position);

		fragment.setArguments(bundle);

		FragmentTransaction transaction = this.fragment.getActivity().getSupportFragmentManager().beginTransaction();
		// The clicked title becomes both the fragment tag and the back-stack name, and add keeps
		// the list underneath so back returns to it.
		transaction.add(R.id.frameLayout_main, fragment, title);
		transaction.addToBackStack(title);
		transaction.commit();
	}
}
