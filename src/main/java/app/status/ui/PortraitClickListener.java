/*
 * Opens PortraitFragment when clicked, titling the shared toolbar and passing the same portrait
 * title as the "type" argument, the fragment tag and the back-stack name.
 */
package app.status.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.example.status.Activity.MainActivity;
import com.rewardswin.R;

class PortraitClickListener implements View.OnClickListener
{
	final HomeFragment2 fragment;

	PortraitClickListener(HomeFragment2 fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		String menuTitle = fragment.getResources().getString(R.string.portrait_status);
		MainActivity.toolbar.setTitle(menuTitle);

		// This local shadows the field, so the host fragment is reached as this.fragment below.
		Fragment fragment = new PortraitFragment();
		Bundle bundle = new Bundle();
		bundle.putString("type", menuTitle);

		fragment.setArguments(bundle);

		FragmentTransaction transaction = this.fragment.getActivity().getSupportFragmentManager().beginTransaction();
		// add keeps the current fragment underneath, and the back-stack entry lets back return to
		// it.
		transaction.add(R.id.frameLayout_main, fragment, menuTitle);
		transaction.addToBackStack(menuTitle);
		transaction.commit();
	}
}
