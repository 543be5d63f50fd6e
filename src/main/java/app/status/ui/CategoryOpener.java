/*
 * Turns a category item click into a CategoryStatusFragment added on top of frameLayout_main in
 * the host fragment's activity, with the clicked category's id, name and type as arguments.
 */
package app.status.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.status.callback.AdapterCallback;

import com.rewardswin.R;

/**
 * Opens a categories fragment when a category item is clicked.
 */
class CategoryOpener implements AdapterCallback {

    private final CategoryFragment host;

    CategoryOpener(CategoryFragment host) {
        this.host = host;
    }

    /**
     * "typeLayout" is always "Landscape", whatever was clicked.
     */
    @Override
    public void onItemClick(int position, String categoryName, String type, String statusType, String categoryId, String extra) {
        Fragment fragment = new CategoryStatusFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", categoryId);
        bundle.putString("category_name", categoryName);
        bundle.putString("type", type);
        bundle.putString("typeLayout", "Landscape");
        fragment.setArguments(bundle);
        // host.getActivity() is null once the host fragment is detached, and the call chain would
        // throw here.
        FragmentTransaction transaction = host.getActivity().getSupportFragmentManager().beginTransaction();
        // Adding instead of replacing keeps the current fragment underneath; categoryName serves
        // as both tag and back-stack name, so Back pops just this transaction.
        transaction.add(R.id.frameLayout_main, fragment, categoryName);
        transaction.addToBackStack(categoryName);
        transaction.commit();
    }
}
