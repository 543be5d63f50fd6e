/*
 * Fills the base list class's hooks for redeem history: the user_redeem_history method, one
 * RewardItem per row, and a RewardsAdapter in "history" mode.
 */
package app.status.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.status.adapter.RewardsAdapter;
import app.status.model.RewardItem;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Second tab of the reward screen: the user's redeem requests with their state; a tap opens
 * RedeemDetailFragment or, for a processed one, RedeemTdDetailFragment (user_redeem_history).
 */
public class HistoryFragment extends UserListFragment<RewardItem> {

    @Override
    String methodName() {
        return "user_redeem_history";
    }

    @Override
    RewardItem item(JSONObject o) throws JSONException {
        // Reads redeem_id, user_points, redeem_price, request_date and status in constructor
        // order; a missing key makes getString throw JSONException.
        return new RewardItem(o.getString("redeem_id"), o.getString("user_points"),
                o.getString("redeem_price"), o.getString("request_date"), o.getString("status"));
    }

    @Override
    RecyclerView.Adapter<?> adapter(List<RewardItem> items) {
        return new RewardsAdapter(getActivity(), items, new RedeemOpener(this), "history");
    }
}
