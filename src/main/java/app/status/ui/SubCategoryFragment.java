/*
 * Shows one category's statuses as a two-column grid, loading one page per request through
 * StatusPages. onCreateView reads the category from the arguments, sets up the grid and the scroll
 * loader, and requests the first page. The scroll loader, the click listeners and
 * SubCategoryResponseHandler are given this fragment and use its page, allLoaded, statusList and
 * adapter fields.
 */
package app.status.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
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
 * The statuses of one category as a two-column portrait grid, a page at a time (bundle: id,
 * category_name, type, typeLayout). The layout button reopens the category as the landscape list
 * (CategoryStatusFragment).
 */
public class SubCategoryFragment extends CategoryPageFragment {

    String categoryId;
    String categoryName;
    String type;
    int page = 1;
    boolean allLoaded = false;
    AppSession session;
    List<StatusItem> statusList;
    PortraitAdapter adapter;
    AdapterCallback itemListener;
    MaterialTextView emptyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inside the home tab the toggle swaps the inner frame; elsewhere the main frame.
        View view = inflateStatusList(container, R.drawable.landscape_ic, getParentFragment() != null
                ? new CategoryClickListener(this) : new SubCategoryClickListener(this));

        // The arguments are read once. categoryId is sent as cat_id on every page request.
        categoryId = getArguments().getString("id");
        categoryName = getArguments().getString("category_name");
        type = getArguments().getString("type");

        statusList = new ArrayList<>();
        itemListener = new FeedItemSelectListener(this);
        session = new AppSession(getActivity(), itemListener);

        emptyText = view.findViewById(R.id.textView_status_list);

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        // The column span for each position comes from SpanLookupOwner, which is given this
        // fragment.
        manager.setSpanSizeLookup(new SpanLookupOwner(this));
        recyclerView.setLayoutManager(manager);
        recyclerView.addOnScrollListener(new ScrollLoader(this, manager));

        // At this point page is 1 and adapter is null, so this request clears the list and shows
        // the progress bar.
        loadStatusList(page);
        // Asks the host to include this fragment's options menu.
        setHasOptionsMenu(true);
        return view;
    }

    /** Requests that page of the category's statuses; guests are sent as user "0". */
    final void loadStatusList(int pageNumber) {
        // Unlike reload in SearchResultsFragment, the page number is a parameter here, so a caller
        // can request any page without changing the page field.
        if (!StatusPages.mayRequest(this, session, adapter == null, statusList, progressBar)) {
            return;
        }
        String userId = StatusPages.userIdOrGuest(session);
        StatusPages.postStatusPage(this, session, "category_status", "cat_id", categoryId, userId, pageNumber, "Portrait", new SubCategoryResponseHandler(this));
    }

    @Override
    SearchView.OnQueryTextListener queryListener() {
        return new VideoSearchListener(this);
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
