package app.status.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.status.adapter.MyStatusAdapter;
import app.status.model.StatusItem;

import com.example.status.Util.ApiConstants;
import com.example.status.Util.AppSession;
import com.example.status.Util.RequestSigner;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.rewardswin.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The statuses the logged-in user has commented on (user_comment_status); a tap opens the status
 * detail (CommentSelectListener).
 */
public class CommentFragment extends Fragment {
    AppSession session;
    List<StatusItem> statusList;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    MaterialTextView emptyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.portrait_fragment, container, false);
        CommentSelectListener listener = new CommentSelectListener(this);
        session = new AppSession(getActivity(), listener);
        statusList = new ArrayList<>();
        recyclerView = view.findViewById(R.id.recyclerView_portrait_fragment);
        progressBar = view.findViewById(R.id.progressbar_portrait_fragment);
        emptyText = view.findViewById(R.id.textView_portrait_fragment);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        emptyText.setVisibility(View.GONE);
        if (!session.isNetworkAvailable()) {
            progressBar.setVisibility(View.GONE);
            session.showMessage(getResources().getString(R.string.internet_connection));
            return view;
        }
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        JsonObject json = (JsonObject) new Gson().toJsonTree(new RequestSigner(getActivity()));
        json.addProperty("method_name", "user_comment_status");
        json.addProperty("user_id", session.pref.getString(session.prefUserId, null));
        params.put("data", RequestSigner.encodeBase64(json.toString()));
        client.post(ApiConstants.BASE_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (getActivity() != null) {
                    try {
                        JSONObject reply = new JSONObject(new String(responseBody));
                        if (reply.has(ApiConstants.STATUS_KEY)) {
                            if (reply.getString("status").equals("-2")) {
                                session.showStatusMessage(reply.getString("message"));
                            } else {
                                session.showMessage(reply.getString("message"));
                            }
                        } else {
                            JSONArray array = reply.getJSONArray(ApiConstants.DATA_KEY);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject o = array.getJSONObject(i);
                                statusList.add(new StatusItem("", o.getString("id"), o.getString("status_type"),
                                        o.getString("status_title"), o.getString("status_layout"),
                                        o.getString("status_thumbnail_b"), o.getString("status_thumbnail_s"),
                                        "", "", "", "", "", "", "", "1", ""));
                            }
                            emptyText.setVisibility(statusList.size() == 0 ? View.VISIBLE : View.GONE);
                            // No owner id: the list offers no review state and no delete.
                            recyclerView.setAdapter(new MyStatusAdapter(getActivity(), statusList, "", "comment", listener));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        session.showMessage(getResources().getString(R.string.failed_try_again));
                    }
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                progressBar.setVisibility(View.GONE);
                session.showMessage(getResources().getString(R.string.failed_try_again));
            }
        });
        return view;
    }
}
