/*
 * Opens a SubCategoryFragment for the category fragment's current id, category name and type in
 * portrait layout. It swaps the new fragment into the home frame through the category fragment's
 * own fragment manager and tags it with the category name.
 */
package app.status.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rewardswin.R;

class CategoryClickListener2 implements View.OnClickListener {
	final CategoryStatusFragment fragment;


	CategoryClickListener2(CategoryStatusFragment categoryFragment) {
		fragment = categoryFragment;
	}

	@Override
	public void onClick(View view) {
		Fragment fragment2 = new SubCategoryFragment();
		Bundle bundle = new Bundle();
		bundle.putString("id", fragment.id);
		bundle.putString("category_name", fragment.categoryName);
		bundle.putString("type", fragment.type);
		bundle.putString("typeLayout", "Portrait");
		fragment2.setArguments(bundle);
		FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
		// There is no addToBackStack call, so Back does not return here.
		// SubCategoryClickListener2, by contrast, adds to the back stack.
		transaction.replace(R.id.frameLayout_home_main, fragment2, fragment.categoryName);
		transaction.commit();
	}
}
