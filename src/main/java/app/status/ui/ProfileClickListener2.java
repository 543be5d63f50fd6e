/*
 * Opens the profile of the user who posted the status on screen. The handler's fragment first
 * shows its detail layout and releases its player. Then a ProfileDetailFragment typed "other_user"
 * and keyed by the status's user id is added over frameLayout_main.
 */
package app.status.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rewardswin.R;

class ProfileClickListener2 implements View.OnClickListener {

    final StatusResponseHandler2 owner;

    ProfileClickListener2(StatusResponseHandler2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.showDetailLayout();
        owner.fragment.releasePlayer();
        Fragment fragment = new ProfileDetailFragment();
        Bundle arg = new Bundle();
        arg.putString("type", "other_user");
        arg.putString("id", owner.fragment.status.getUserId());
        fragment.setArguments(arg);
        // The profile is added rather than swapped in, and it goes on the back stack under the
        // profile string, so Back returns to the status screen.
        FragmentTransaction ft = owner.fragment.getActivity().getSupportFragmentManager().beginTransaction();
        ft.add(R.id.frameLayout_main, fragment, owner.fragment.getResources().getString(R.string.profile));
        ft.addToBackStack(owner.fragment.getResources().getString(R.string.profile));
        ft.commit();
    }
}
