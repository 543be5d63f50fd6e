/*
 * Loads one category's statuses page by page into a vertical list. onCreateView reads the bundle,
 * builds the session and user id, attaches an endless-scroll listener and asks for the current
 * page. loadPage first asks StatusPages.mayRequest whether a request may go out. It then posts
 * category_status keyed by cat_id, with the page number and the layout Landscape, and
 * StatusLoadHandler takes the reply. The list and adapter reach the base class through statuses()
 * and statusAdapter().
 */
package app.status.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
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
 * The statuses of one category as a landscape list, a page at a time (bundle: id, category_name,
 * type, typeLayout). The layout button reopens the category as the portrait grid
 * (SubCategoryFragment).
 */
public class CategoryStatusFragment extends CategoryPageFragment {

    String id;
    String categoryName;
    String type;
    String userId;
    /**
     * Page number sent with each request, starting at 1.
     */
    int page = 1;
    boolean reachedEnd = false;
    AppSession helper;
    List<StatusItem> items;
    CategoryAdapter2 adapter;
    AdapterCallback itemListener;
    MaterialTextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inside the home tab the toggle swaps the inner frame; elsewhere the main frame.
        View view = inflateStatusList(container, R.drawable.portrait_ic, getParentFragment() != null
                ? new CategoryClickListener2(this) : new SubCategoryClickListener2(this));

        id = getArguments().getString("id");
        categoryName = getArguments().getString("category_name");
        type = getArguments().getString("type");

        items = new ArrayList<>();
        itemListener = new StatusActionListener(this);
        helper = new AppSession(getActivity(), itemListener);
        // The session must exist before this call, because the user id is read from it.
        userId = StatusPages.userIdOrGuest(helper);

        emptyView = view.findViewById(R.id.textView_status_list);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        // The scroll listener gets the same manager this list uses, so it works on this list's
        // positions.
        recyclerView.addOnScrollListener(new EndlessScrollListener3(this, manager));

        loadPage(this, userId);
        setHasOptionsMenu(true);
        return view;
    }

    /** Requests the fragment's current page of statuses for that user. */
    static void loadPage(CategoryStatusFragment fragment, String userId) {
        // Passes whether the adapter is still null, together with the list and spinner, so
        // mayRequest can judge the request. A false answer means nothing is sent.
        if (!StatusPages.mayRequest(fragment, fragment.helper, fragment.adapter == null, fragment.items, fragment.progressBar)) {
            return;
        }
        StatusPages.postStatusPage(fragment, fragment.helper, "category_status", "cat_id", fragment.id, userId, fragment.page, "Landscape", new StatusLoadHandler(fragment));
    }

    @Override
    SearchView.OnQueryTextListener queryListener() {
        return new SearchSubmitListener2(this);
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
