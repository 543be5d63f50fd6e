/*
 * Reuses the request and views of RedeemDetailFragment, reveals the receipt image, and swaps in
 * RedeemTdHandler through replyHandler so the same reply also fills the transaction id and the
 * receipt.
 */
package app.status.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

/**
 * A processed redeem request (argument "redeem_id"): the fields of RedeemDetailFragment plus the
 * transaction id and the payment receipt, which opens full size in TDView (RedeemTdHandler).
 */
public class RedeemTdDetailFragment extends RedeemDetailFragment {
    ImageView receiptImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The request is already sent inside super, before receiptImage is found below.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        receiptImage = view.findViewById(R.id.imageView_receipt_redeem_detail);
        // Made visible here; the base fragment leaves it as the layout has it.
        receiptImage.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    AsyncHttpResponseHandler replyHandler() {
        return new RedeemTdHandler(this);
    }
}
