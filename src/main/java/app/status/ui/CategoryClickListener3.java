/*
 * Routes taps from the host fragment's category list: the last position opens the full category
 * screen in the main frame, and any other position opens that category's statuses in a frame
 * nested inside the host.
 */
package app.status.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.rewardswin.R;

import app.status.callback.AdapterCallback;

class CategoryClickListener3 implements AdapterCallback {

    final CategoryHostFragment fragment;

    CategoryClickListener3(CategoryHostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, String category_name,
                                String type, String statusType, String id, String extra) {

        // The final entry of fragment.categories acts as the "see all" slot; with 5 categories,
        // position 4 takes this branch and the id and category_name passed in are not used.
        if (position == fragment.categories.size()-1) {

            CategoryFragment localFragment = new CategoryFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", "home_category");
            localFragment.setArguments(bundle);
            // The parent fragment manager swaps the whole main frame, which replaces the host
            // fragment itself.
            FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
            transaction.replace(R.id.frameLayout_main, localFragment, fragment.getResources().getString(R.string.category));
            transaction.commit();
        }

        else {

            CategoryStatusFragment localFragment = new CategoryStatusFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putString("category_name", category_name);
            bundle.putString("type", "home_category");
            bundle.putString("typeLayout", "Landscape");
            localFragment.setArguments(bundle);
            // The child fragment manager keeps the category's statuses inside the host fragment's
            // own container, tagged by the category name.
            FragmentTransaction transaction = fragment.getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.frameLayout_home_main, localFragment, category_name);
            transaction.commit();
        }

    }
}
