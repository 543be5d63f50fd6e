/*
 * Fills the base list class's hooks for earned points: the user_point_list method, one
 * RewardPointItem per row, and a plain RewardPointAdapter with no click listener.
 */
package app.status.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.status.adapter.RewardPointAdapter;
import app.status.model.RewardPointItem;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * First tab of the reward screen: the points the user has earned, one row per entry
 * (user_point_list).
 */
public class PendingFragment extends UserListFragment<RewardPointItem> {

    @Override
    String methodName() {
        return "user_point_list";
    }

    @Override
    RewardPointItem item(JSONObject o) throws JSONException {
        // Six keys are read in constructor order; any missing one makes getString throw
        // JSONException.
        return new RewardPointItem(o.getString("activity_type"), o.getString("name"),
                o.getString("image"), o.getString("date"), o.getString("time"), o.getString("points"));
    }

    @Override
    RecyclerView.Adapter<?> adapter(List<RewardPointItem> items) {
        return new RewardPointAdapter(getActivity(), items);
    }
}
