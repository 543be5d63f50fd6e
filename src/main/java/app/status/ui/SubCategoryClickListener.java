/*
 * On click, pops the top back stack entry of the activity's fragment manager. It then adds a
 * CategoryStatusFragment over frameLayout_main for the host's category id, name and type with a
 * "Landscape" layout, and records that transaction on the back stack as "sub".
 */
package app.status.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rewardswin.R;

class SubCategoryClickListener implements View.OnClickListener {

    final SubCategoryFragment host;

    SubCategoryClickListener(SubCategoryFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // popBackStack is queued rather than run at once, so the pop and the add committed below
        // run in that order when the manager executes pending work.
        host.getActivity().getSupportFragmentManager().popBackStack();
        Fragment fragment = new CategoryStatusFragment();
        Bundle arg = new Bundle();
        arg.putString("id", host.categoryId);
        arg.putString("category_name", host.categoryName);
        arg.putString("type", host.type);
        arg.putString("typeLayout", "Landscape");
        fragment.setArguments(arg);
        FragmentTransaction transaction = host.getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frameLayout_main, fragment, host.categoryName);
        transaction.addToBackStack("sub");
        transaction.commit();
    }
}
