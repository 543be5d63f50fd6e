/*
 * Shows the statuses matching one search query as a single-column list, one page per request. The
 * shared request steps are in StatusPages. The scroll listener, the click listeners and
 * SearchResponseHandler are each given this fragment, and they work on its page, reachedEnd,
 * statusList and adapter fields.
 */
package app.status.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.status.adapter.CategoryAdapter2;
import app.status.callback.AdapterCallback;
import app.status.model.StatusItem;

import com.example.status.Util.AppSession;
import com.google.android.material.textview.MaterialTextView;
import com.rewardswin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Status search results as a landscape list, a page at a time (bundle: search_menu, typeLayout).
 * The layout button shows the same query as the portrait grid (SearchMenuFragment).
 */
public class SearchResultsFragment extends StatusPageFragment {

    String searchMenuTag;
    int page = 1;
    boolean reachedEnd = false;
    AppSession session;
    List<StatusItem> statusList;
    CategoryAdapter2 adapter;
    AdapterCallback itemListener;
    MaterialTextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This runs first because it assigns recyclerView and progressBar, which the lines below
        // and reload depend on.
        View view = inflateStatusList(container, R.drawable.portrait_ic, new SearchClickListener(this));

        // The fragment must be created with arguments. The query is sent unchanged as search_text
        // on every page request.
        searchMenuTag = getArguments().getString("search_menu");
        statusList = new ArrayList<>();
        itemListener = new OpenItemClickListener(this);
        session = new AppSession(getActivity(), itemListener);

        emptyView = view.findViewById(R.id.textView_status_list);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.addOnScrollListener(new FeedScrollListener(this, manager));

        // The adapter is still null here, so mayRequest treats this as the first page: it clears
        // statusList and shows the progress bar.
        reload();
        return view;
    }

    /** Requests the current page of statuses matching the query; guests are sent as user "0". */
    final void reload() {
        // Returns without sending when the fragment is detached or the device is offline; adapter
        // == null marks the first page.
        if (!StatusPages.mayRequest(this, session, adapter == null, statusList, progressBar)) {
            return;
        }
        String userId = StatusPages.userIdOrGuest(session);
        StatusPages.postStatusPage(this, session, "search_status", "search_text", searchMenuTag, userId, page, "Landscape", new SearchResponseHandler(this));
    }

    @Override
    List<StatusItem> statuses() {
        return statusList;
    }

    @Override
    RecyclerView.Adapter<?> statusAdapter() {
        return adapter;
    }
}
