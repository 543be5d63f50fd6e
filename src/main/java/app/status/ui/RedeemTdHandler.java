/*
 * Handles the redeem_details reply for RedeemTdDetailFragment by first running the fragment's
 * shared bind, then, when that returns data, setting the transaction id and loading the receipt
 * with Glide. It reaches the fragment's views and session directly through the held reference. The
 * spinner is hidden on every path, while messages are shown only when the fragment is attached.
 */
package app.status.ui;

import android.view.View;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to redeem_details for RedeemTdDetailFragment: binds the request, the transaction id and the
 * receipt image; a tap on the receipt opens it in TDView.
 */
class RedeemTdHandler extends AsyncHttpResponseHandler {
    /**
     * Read in both callbacks; TdViewClickListener is given this handler rather than the fragment.
     */
    final RedeemTdDetailFragment fragment;

    RedeemTdHandler(RedeemTdDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (fragment.getActivity() != null) {
            try {
                // null means the session already showed the server's reply, so nothing more is
                // bound.
                JSONObject data = fragment.bind(responseBody);
                if (data != null) {
                    fragment.transactionText.setText(data.getString("transaction_id"));
                    String receipt = data.getString("receipt_image");
                    // An empty url leaves the image unloaded and without a tap listener, so no
                    // receipt can be opened.
                    if (!receipt.equals("")) {
                        Glide.with(fragment.getActivity()).load(receipt).placeholder(R.drawable.placeholder_portable)
                                .into(fragment.receiptImage);
                        fragment.receiptImage.setOnClickListener(new TdViewClickListener(this, receipt));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                fragment.session.showMessage(fragment.getResources().getString(R.string.failed_try_again));
            }
        }
        // Runs even when the fragment was detached, and after a JSONException.
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        fragment.progressBar.setVisibility(View.GONE);
        if (fragment.getActivity() != null) {
            fragment.session.showMessage(fragment.getResources().getString(R.string.failed_try_again));
        }
    }
}
