/*
 * Loads one redeem request with a redeem_details call and shows its fields and the point entries
 * behind it. onCreateView finds the views, then sends the request only when the network is
 * available, with the handler that replyHandler returns. A subclass overrides that hook to bind
 * more fields from the same reply. bind fills the fields both handlers share and returns the data
 * object for them to go on with, so there is one parsing path. The point entries are added to
 * points once per reply and handed to a new HistoryPointAdapter.
 */
package app.status.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.status.adapter.HistoryPointAdapter;
import app.status.model.RewardPointItem;

import com.example.status.Util.ApiConstants;
import com.example.status.Util.AppSession;
import com.example.status.Util.SignedRequests;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One redeem request (argument "redeem_id"): points, price, date, payment mode and state, and the
 * point entries it was paid from (redeem_details).
 */
public class RedeemDetailFragment extends Fragment {
    AppSession session;
    ProgressBar progressBar;
    /**
     * transactionText is never set in this class; RedeemTdHandler writes it.
     */
    MaterialTextView pointText, priceText, dateText, statusText, paymentText, transactionText;
    RecyclerView recyclerView;
    /**
     * Created in onCreateView and only ever added to, so a second reply on the same view would
     * append its entries after the first.
     */
    List<RewardPointItem> points;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.redeem_detail_fragment, container, false);
        session = new AppSession(getActivity());
        points = new ArrayList<>();
        progressBar = view.findViewById(R.id.progressbar_redeem_detail);
        pointText = view.findViewById(R.id.textView_point_redeem_detail);
        priceText = view.findViewById(R.id.textView_price_redeem_detail);
        dateText = view.findViewById(R.id.textView_date_redeem_detail);
        statusText = view.findViewById(R.id.textView_status_redeem_detail);
        paymentText = view.findViewById(R.id.textView_payment_redeem_detail);
        transactionText = view.findViewById(R.id.textView_transaction_redeem_detail);
        recyclerView = view.findViewById(R.id.recyclerView_redeem_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Offline: no request is sent, the spinner is hidden and a message shown.
        if (session.isNetworkAvailable()) {
            loadDetail(getArguments().getString("redeem_id"), replyHandler());
        } else {
            progressBar.setVisibility(View.GONE);
            session.showMessage(getResources().getString(R.string.internet_connection));
        }
        return view;
    }

    /**
     * Called from onCreateView before a subclass has found its own views; the handler reads them
     * only once the reply arrives.
     */
    AsyncHttpResponseHandler replyHandler() {
        return new RedeemHandler();
    }

    /**
     * Shows the spinner; hiding it again is the handler's job on both success and failure.
     */
    final void loadDetail(String redeemId, AsyncHttpResponseHandler handler) {
        progressBar.setVisibility(View.VISIBLE);
        JsonObject json = SignedRequests.request(getActivity(), "redeem_details");
        json.addProperty("user_id", session.pref.getString(session.prefUserId, null));
        // user_id comes from the stored session, redeem_id from the caller.
        json.addProperty("redeem_id", redeemId);
        SignedRequests.post(json, handler);
    }

    /** Fills the common fields; returns the data object, or null after showing the server's message. */
    final JSONObject bind(byte[] responseBody) throws JSONException {
        JSONObject reply = new JSONObject(new String(responseBody));
        // null tells the calling handler that the session already showed the reply and nothing
        // more should be bound.
        if (reply.has(ApiConstants.STATUS_KEY)) {
            session.showReplyMessage(reply);
            return null;
        }
        JSONObject data = reply.getJSONObject(ApiConstants.DATA_KEY);
        // Each getString throws JSONException on a missing key, which the calling handler catches
        // and reports.
        pointText.setText(data.getString("user_points"));
        priceText.setText(data.getString("redeem_price"));
        dateText.setText(data.getString("request_date"));
        paymentText.setText(data.getString("payment_mode"));
        String status = data.getString("status");
        // "0" gives pending, "1" approve, and any other value reject: "2" or "" both read as
        // reject.
        statusText.setText(getResources().getString(status.equals("0") ? R.string.pending
                : status.equals("1") ? R.string.approve : R.string.reject));
        return data;
    }

    class RedeemHandler extends AsyncHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            if (getActivity() != null) {
                try {
                    JSONObject data = bind(responseBody);
                    if (data != null) {
                        // Each entry fills only activity_type, date and points; the other three
                        // RewardPointItem arguments are empty strings.
                        JSONArray array = data.getJSONArray("points");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject o = array.getJSONObject(i);
                            points.add(new RewardPointItem(o.getString("activity_type"), "", "",
                                    o.getString("date"), "", o.getString("points")));
                        }
                        // A new adapter is set for each reply rather than notifying an old one.
                        recyclerView.setAdapter(new HistoryPointAdapter(getActivity(), points));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    session.showMessage(getResources().getString(R.string.failed_try_again));
                }
            }
            // Hidden whether or not the fragment is still attached, and also after a
            // JSONException.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            progressBar.setVisibility(View.GONE);
            if (getActivity() != null) {
                session.showMessage(getResources().getString(R.string.failed_try_again));
            }
        }
    }
}
