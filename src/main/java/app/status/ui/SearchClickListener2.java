/*
 * Opens SearchResultsFragment for the host's current search menu, always asking for the
 * "Landscape" layout.
 */
package app.status.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rewardswin.R;

class SearchClickListener2 implements View.OnClickListener
{
	final SearchMenuFragment fragment;

	SearchClickListener2(SearchMenuFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		Fragment fragment = new SearchResultsFragment();
		Bundle bundle = new Bundle();
		bundle.putString("search_menu", this.fragment.searchMenu);
		bundle.putString("typeLayout", "Landscape");
		fragment.setArguments(bundle);

		FragmentTransaction transaction = this.fragment.getActivity().getSupportFragmentManager().beginTransaction();
		// replace with no back-stack entry removes the host fragment, so back does not return to
		// it; the search menu string doubles as the tag.
		transaction.replace(R.id.frameLayout_main, fragment, this.fragment.searchMenu);
		transaction.commit();
	}
}
