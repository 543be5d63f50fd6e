/*
 * Handles a click by replacing whatever sits in frameLayout_home_main with a new
 * CategoryStatusFragment for the host's category, passing its id, name and type plus a fixed
 * "Landscape" layout in the arguments bundle.
 */
package app.status.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rewardswin.R;

class CategoryClickListener implements View.OnClickListener {

    final SubCategoryFragment host;

    CategoryClickListener(SubCategoryFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Fragment fragment = new CategoryStatusFragment();
        Bundle arg = new Bundle();
        arg.putString("id", host.categoryId);
        arg.putString("category_name", host.categoryName);
        arg.putString("type", host.type);
        arg.putString("typeLayout", "Landscape");
        fragment.setArguments(arg);
        // The manager comes from host.getFragmentManager(), and the transaction is a replace with
        // no addToBackStack, so Back does not restore the previous screen; the category name
        // becomes the new fragment's tag.
        FragmentTransaction transaction = host.getFragmentManager().beginTransaction();
        transaction.replace(R.id.frameLayout_home_main, fragment, host.categoryName);
        transaction.commit();
    }
}
