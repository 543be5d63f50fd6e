/*
 * Lists the statuses one user uploaded, fetched page by page. onCreateView reads the layout and
 * the user id, picks a three-column grid or a single-column list, attaches VideoListScrollListener
 * and calls loadData when online. loadData posts a Base64-encoded user_status_list request. The
 * reply goes to VideoListHandler for the grid or to VideoListResponseHandler for the list. The
 * listeners and handlers are given this fragment and share its page, isOver, statusList and
 * adapter fields.
 */
package app.status.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.status.adapter.MyStatusAdapter;
import app.status.callback.AdapterCallback;
import app.status.model.StatusItem;

import com.example.status.Util.ApiConstants;
import com.example.status.Util.AppSession;
import com.example.status.Util.RequestSigner;
import com.example.status.Util.SignedRequests;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.rewardswin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The statuses a user uploaded, shown inside the profile (bundle: typeLayout "Landscape" or
 * "Portrait", type "profile_video", id = the profile's user). Paged through user_status_list; a tap
 * opens the status detail. The owner sees the review state and can delete (MyStatusAdapter).
 */
public class VideoListFragment extends Fragment {
    List<StatusItem> statusList;
    MyStatusAdapter adapter;
    boolean isOver = false;
    MaterialTextView emptyText;
    RecyclerView recyclerView;
    LayoutAnimationController layoutAnimation;
    ProgressBar progressBar;
    AppSession session;
    AdapterCallback itemListener;
    int page = 1;
    String typeLayout, userId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.portrait_fragment, container, false);
        // Only the exact value "Portrait" selects the grid; any other value, such as "Landscape",
        // gets the list.
        typeLayout = getArguments().getString("typeLayout");
        userId = getArguments().getString("id");
        itemListener = new StatusDetailOpener(this);
        session = new AppSession(getActivity(), itemListener);
        statusList = new ArrayList<>();
        layoutAnimation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
        progressBar = view.findViewById(R.id.progressbar_portrait_fragment);
        emptyText = view.findViewById(R.id.textView_portrait_fragment);
        recyclerView = view.findViewById(R.id.recyclerView_portrait_fragment);
        emptyText.setVisibility(View.GONE);
        // GridLayoutManager extends LinearLayoutManager, so one variable holds either one and the
        // scroll listener accepts both.
        LinearLayoutManager manager = typeLayout.equals("Portrait")
                ? new GridLayoutManager(getActivity(), 3) : new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.addOnScrollListener(new VideoListScrollListener(this, manager));
        if (session.isNetworkAvailable()) {
            loadData();
        } else {
            progressBar.setVisibility(View.GONE);
            session.showMessage(getResources().getString(R.string.internet_connection));
        }
        return view;
    }

    /** Requests page {@link #page}; Landscape lists get the full card data, Portrait the grid data. */
    void loadData() {
        // Only the first page, before any adapter exists, shows the progress bar.
        if (adapter == null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Skipped when the fragment is detached, because building the request needs the activity.
        if (getActivity() != null) {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            JsonObject json = SignedRequests.request(getActivity(), "user_status_list");
            json.addProperty("user_id", userId);
            // user_id is the profile being shown. login_user_id is the viewer, sent as "0" when no
            // id is stored.
            json.addProperty("login_user_id", session.pref.getString(session.prefUserId, "0"));
            json.addProperty("filter_value", typeLayout);
            // Sends the current page field. loadData takes no argument, so the next page number
            // must be stored in page before the call.
            json.addProperty("page", page);
            // The whole JSON is Base64-encoded into a single data form parameter and posted to
            // BASE_URL.
            params.put("data", RequestSigner.encodeBase64(json.toString()));
            // The layout decides which handler parses the reply; both handlers receive the
            // profile's user id.
            if (typeLayout.equals("Portrait")) {
                client.post(ApiConstants.BASE_URL, params, new VideoListHandler(this, userId));
            } else {
                client.post(ApiConstants.BASE_URL, params, new VideoListResponseHandler(this, userId));
            }
        }
    }
}
