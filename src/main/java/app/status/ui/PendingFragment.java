package app.status.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.status.adapter.RewardPointAdapter;
import app.status.model.RewardPointItem;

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
 * First tab of the reward screen: the points the user has earned, one row per entry
 * (user_point_list).
 */
public class PendingFragment extends Fragment {
    AppSession session;
    List<RewardPointItem> points;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    MaterialTextView emptyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.portrait_fragment, container, false);
        session = new AppSession(getActivity());
        points = new ArrayList<>();
        recyclerView = view.findViewById(R.id.recyclerView_portrait_fragment);
        progressBar = view.findViewById(R.id.progressbar_portrait_fragment);
        emptyText = view.findViewById(R.id.textView_portrait_fragment);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyText.setVisibility(View.GONE);
        if (session.isNetworkAvailable()) {
            loadPoints(session.pref.getString(session.prefUserId, null));
        } else {
            progressBar.setVisibility(View.GONE);
            session.showMessage(getResources().getString(R.string.internet_connection));
        }
        return view;
    }

    private void loadPoints(String userId) {
        progressBar.setVisibility(View.VISIBLE);
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        JsonObject json = (JsonObject) new Gson().toJsonTree(new RequestSigner(getActivity()));
        json.addProperty("method_name", "user_point_list");
        json.addProperty("user_id", userId);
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
                                points.add(new RewardPointItem(o.getString("activity_type"), o.getString("name"),
                                        o.getString("image"), o.getString("date"), o.getString("time"), o.getString("points")));
                            }
                            emptyText.setVisibility(points.size() == 0 ? View.VISIBLE : View.GONE);
                            recyclerView.setAdapter(new RewardPointAdapter(getActivity(), points));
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
    }
}
