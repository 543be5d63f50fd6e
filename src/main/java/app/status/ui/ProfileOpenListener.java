package app.status.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rewardswin.R;

import app.status.callback.AdapterCallback;

class ProfileOpenListener implements AdapterCallback {
    final SearchResultFragment owner;

    ProfileOpenListener(SearchResultFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position, String itemID, String type, String status, String userID, String ad) {
        if (owner.d() != null) {
            Fragment fragment = new ProfileDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", "other_user");
            bundle.putString("id", userID);
            fragment.m(bundle);
            FragmentTransaction fragmentTransaction = owner.d().q().a();
            fragmentTransaction.a(R.id.frameLayout_main, fragment, owner.z().getString(R.string.profile));
            fragmentTransaction.a(owner.z().getString(R.string.profile));
            fragmentTransaction.b();
        } else {
            // When owner.d() is null no transaction is built, and the user sees the "wrong"
            // message instead.
            owner.messages.showMessage(owner.z().getString(R.string.wrong));
        }
    }
}
