/*
 * Shows portrait search results in a two-column grid that pages while scrolling. It inflates its
 * list through the inherited inflateStatusList, with a layout-switch icon and
 * SearchClickListener2, gives its session a FragmentOpenListener for row taps and asks for the
 * first page at once. loadResults first asks StatusPages whether a request may go out, then posts
 * a search_status request with the query, a user id, the page and "Portrait";
 * SearchResponseHandler2 takes the reply. statuses and statusAdapter expose the list and adapter
 * to the base class.
 */
package app.status.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.status.adapter.PortraitAdapter;
import app.status.callback.AdapterCallback;
import app.status.model.StatusItem;

import com.example.status.Util.AppSession;
import com.google.android.material.textview.MaterialTextView;
import com.rewardswin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Status search results as a two-column portrait grid, a page at a time (bundle: search_menu,
 * typeLayout). The layout button shows the same query as the landscape list (SearchResultsFragment).
 */
public class SearchMenuFragment extends StatusPageFragment {

    String searchMenu;
    /**
     * Sent with each request; starts at 1.
     */
    int page = 1;
    boolean isLastPage = false;
    AppSession util;
    List<StatusItem> items;
    PortraitAdapter adapter;
    AdapterCallback listener;
    MaterialTextView emptyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateStatusList(container, R.drawable.landscape_ic, new SearchClickListener2(this));

        searchMenu = getArguments().getString("search_menu");
        items = new ArrayList<>();
        listener = new FragmentOpenListener(this);
        util = new AppSession(getActivity(), listener);

        emptyText = view.findViewById(R.id.textView_status_list);

        // Two columns; SearchMenuSpanSizeLookup decides how many of them each position takes.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setSpanSizeLookup(new SearchMenuSpanSizeLookup(this));
        recyclerView.setLayoutManager(manager);
        // Given the manager so the listener can read the grid's scroll position.
        recyclerView.addOnScrollListener(new RelatedScrollListener(this, manager));

        loadResults();
        return view;
    }

    /** Requests the current page of portrait statuses matching the query. */
    final void loadResults() {
        // When mayRequest refuses, nothing is posted and page keeps its value.
        if (!StatusPages.mayRequest(this, util, adapter == null, items, progressBar)) {
            return;
        }
        String userId = StatusPages.userIdOrGuest(util);
        // The query goes as search_text, and "Portrait" limits results to that orientation of
        // status.
        StatusPages.postStatusPage(this, util, "search_status", "search_text", searchMenu, userId, page, "Portrait", new SearchResponseHandler2(this));
    }

    @Override
    List<StatusItem> statuses() {
        return items;
    }

    @Override
    RecyclerView.Adapter<?> statusAdapter() {
        return adapter;
    }
}
