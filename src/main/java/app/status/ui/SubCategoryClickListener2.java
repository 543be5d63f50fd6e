/*
 * Shows the SubCategoryFragment for the category fragment's id, name and type in portrait layout.
 * It first pops the top back-stack entry, then adds the new fragment over the main frame. The
 * fragment is tagged with the category name and recorded on the back stack as sub.
 */
package app.status.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rewardswin.R;

class SubCategoryClickListener2 implements View.OnClickListener {
	final CategoryStatusFragment fragment;


	SubCategoryClickListener2(CategoryStatusFragment categoryFragment) {
		fragment = categoryFragment;
	}

	@Override
	public void onClick(View view) {
		// The pop is queued before the add commit, so the previous entry is removed rather than
		// left underneath.
		fragment.getActivity().getSupportFragmentManager().popBackStack();
		Fragment fragment2 = new SubCategoryFragment();
		Bundle bundle = new Bundle();
		bundle.putString("id", fragment.id);
		bundle.putString("category_name", fragment.categoryName);
		bundle.putString("type", fragment.type);
		bundle.putString("typeLayout", "Portrait");
		fragment2.setArguments(bundle);
		FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.frameLayout_main, fragment2, fragment.categoryName);
		transaction.addToBackStack("sub");
		transaction.commit();
	}
}
