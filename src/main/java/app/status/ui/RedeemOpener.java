package app.status.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.status.callback.AdapterCallback;

import com.rewardswin.R;

/**
 * Routes the user to the appropriate redeem detail screen based on payment type.
 */
class RedeemOpener implements AdapterCallback {

    private final HistoryFragment host;

    RedeemOpener(HistoryFragment host) {
        this.host = host;
    }

    /**
     * Arguments are positional; only tag, redeemId and detailType are read here.
     */
    @Override
    public void onItemClick(int position, String title, String tag, String statusType, String redeemId, String detailType) {

      // detailType must be non-null. Exactly "td" opens the td detail screen; anything else,
      // including an empty string, opens the general one. Both receive only redeem_id.
      if(detailType.equals("td")){
            Fragment fragment = new RedeemTdDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("redeem_id", redeemId);
            fragment.setArguments(bundle);
            FragmentTransaction transaction = host.getActivity().getSupportFragmentManager().beginTransaction();
            // tag is both the fragment tag and the name given in the next call.
            transaction.add(R.id.frameLayout_main, fragment, tag);
            transaction.addToBackStack(tag);
            transaction.commit();
        }
        else {
            Fragment fragment = new RedeemDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("redeem_id", redeemId);
            fragment.setArguments(bundle);
            FragmentTransaction transaction = host.getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.frameLayout_main, fragment, tag);
            transaction.addToBackStack(tag);
            transaction.commit();

        }
    }
}
