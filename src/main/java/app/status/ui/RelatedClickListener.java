/*
 * Opens statuses related to the current one on top of the main frame. The new fragment goes on the
 * back stack under the related_status title, so Back returns to the detail screen. The detail
 * layout is restored and the player released first. A status whose layout is Landscape gets a
 * PortraitFragment2 in landscape mode; any other layout gets a RelatedStatusFragment in portrait
 * mode. Both receive the post id, category id and type related.
 */
package app.status.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rewardswin.R;

class RelatedClickListener implements View.OnClickListener {
	final StatusResponseHandler2 parent;


	RelatedClickListener(StatusResponseHandler2 statusResponseHandler2) {
		parent = statusResponseHandler2;
	}

	@Override
	public void onClick(View view) {
		parent.fragment.showDetailLayout();
		parent.fragment.releasePlayer();
		String str = parent.fragment.getResources().getString(R.string.related_status);
		if (parent.fragment.status.getStatusLayout().equals("Landscape")) {
			Fragment fragment2 = new PortraitFragment2();
			Bundle bundle = new Bundle();
			bundle.putString("type", "related");
			bundle.putString("post_id", parent.fragment.status.getId());
			bundle.putString("cat_id", parent.fragment.status.getCategoryId());
			bundle.putString("typeLayout", "Landscape");
			fragment2.setArguments(bundle);
			FragmentTransaction transaction = parent.fragment.getActivity().getSupportFragmentManager().beginTransaction();
			// Using add rather than replace keeps the detail fragment underneath the new one.
			transaction.add(R.id.frameLayout_main, fragment2, str);
			transaction.addToBackStack(str);
			transaction.commit();
			return;
		}
		Fragment fragment = new RelatedStatusFragment();
		Bundle bundle2 = new Bundle();
		bundle2.putString("type", "related");
		bundle2.putString("post_id", parent.fragment.status.getId());
		bundle2.putString("cat_id", parent.fragment.status.getCategoryId());
		bundle2.putString("typeLayout", "Portrait");
		fragment.setArguments(bundle2);
		FragmentTransaction transaction2 = parent.fragment.getActivity().getSupportFragmentManager().beginTransaction();
		transaction2.add(R.id.frameLayout_main, fragment, str);
		transaction2.addToBackStack(str);
		transaction2.commit();
	}
}
