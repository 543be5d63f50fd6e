/*
 * Fills the base list class's hooks for the commented-statuses list: a three-column grid, the
 * user_comment_status method, a row parser and a MyStatusAdapter. One CommentSelectListener, built
 * with the fragment, serves both the session and the adapter.
 */
package app.status.ui;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.status.adapter.MyStatusAdapter;
import app.status.model.StatusItem;

import com.example.status.Util.AppSession;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The statuses the logged-in user has commented on (user_comment_status); a tap opens the status
 * detail (CommentSelectListener).
 */
public class CommentFragment extends UserListFragment<StatusItem> {
    final CommentSelectListener listener = new CommentSelectListener(this);

    @Override
    AppSession newSession() {
        return new AppSession(getActivity(), listener);
    }

    @Override
    RecyclerView.LayoutManager layoutManager() {
        return new GridLayoutManager(getActivity(), 3);
    }

    @Override
    String methodName() {
        return "user_comment_status";
    }

    @Override
    StatusItem item(JSONObject o) throws JSONException {
        // Only id, type, title, layout and the two thumbnails come from the reply; every other
        // field is an empty string. getString throws JSONException if any of these six keys is
        // missing.
        return new StatusItem("", o.getString("id"), o.getString("status_type"),
                o.getString("status_title"), o.getString("status_layout"),
                o.getString("status_thumbnail_b"), o.getString("status_thumbnail_s"),
                "", "", "", "", "", "", "", "1", "");
    }

    @Override
    RecyclerView.Adapter<?> adapter(List<StatusItem> items) {
        // No owner id: the list offers no review state and no delete.
        return new MyStatusAdapter(getActivity(), items, "", "comment", listener);
    }
}
