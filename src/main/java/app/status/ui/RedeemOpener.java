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
     * Arguments are positional; only redID, paymentName and bankType are read here.
     */
    @Override
    public void onItemClick(int adapterPosition, String paymentCode, String paymentName, String paymentImage, String redID, String bankType) {

      // bankType must be non-null. Exactly "td" opens the td detail screen; anything else,
      // including an empty string, opens the general one. Both receive only redeem_id.
      if(bankType.equals("td")){
            Fragment fragment = new RedeemTdDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("redeem_id", redID);
            fragment.setArguments(bundle);
            FragmentTransaction transaction = host.getActivity().getSupportFragmentManager().beginTransaction();
            // paymentName is both the tag and the name given in the next call.
            transaction.add(R.id.frameLayout_main, fragment, paymentName);
            transaction.addToBackStack(paymentName);
            transaction.commit();
        }
        else {
            Fragment fragment = new RedeemDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("redeem_id", redID);
            fragment.setArguments(bundle);
            FragmentTransaction transaction = host.getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.frameLayout_main, fragment, paymentName);
            transaction.addToBackStack(paymentName);
            transaction.commit();

        }
    }
}
