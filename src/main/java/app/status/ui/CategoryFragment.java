/*
 * Builds the full category grid. onCreateView inflates the shared portrait layout, sets up a
 * two-column grid and sends one signed category_list request. The reply goes to
 * CategoryResponseHandler together with this fragment. Fields stay package-private so that handler
 * and the listeners CategoryOpener and SearchSubmitListener3 can reach the list, views and
 * session. The search menu item is kept once the menu is built so closeSearchView can collapse it
 * later.
 */
package app.status.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.status.adapter.CategoryAdapter;
import app.status.callback.AdapterCallback;
import app.status.model.CategoryItem;

import com.example.status.Util.AppSession;
import com.example.status.Util.SignedRequests;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.JsonObject;
import com.rewardswin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of all categories (drawer entry "drawer_category" and the home row's "view all",
 * "home_category"). A tile opens that category's statuses.
 */
public class CategoryFragment extends Fragment {

    List<CategoryItem> categoryItems;
    CategoryAdapter adapter;
    AdapterCallback screen;
    MaterialTextView emptyView;
    RecyclerView recyclerView;
    LayoutAnimationController layoutAnimation;
    ProgressBar progressBar;
    AppSession messages;
    private MenuItem searchItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.portrait_fragment, container, false);

        // The list, callback and session are created before loadCategories, which needs the
        // session. The progress bar lookup below must also come first, since loadCategories sets
        // its visibility.
        categoryItems = new ArrayList<>();
        screen = new CategoryOpener(this);
        messages = new AppSession(getActivity(), screen);
        layoutAnimation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);

        progressBar = view.findViewById(R.id.progressbar_portrait_fragment);
        emptyView = view.findViewById(R.id.textView_portrait_fragment);
        recyclerView = view.findViewById(R.id.recyclerView_portrait_fragment);
        // Two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        loadCategories();
        setHasOptionsMenu(true);
        return view;
    }

    private void loadCategories() {
        // Offline, no request is sent: the spinner is hidden and the connection message shown.
        // This fragment calls loadCategories only from onCreateView.
        if (messages.isNetworkAvailable()) {
            progressBar.setVisibility(View.VISIBLE);
            JsonObject payload = SignedRequests.request(getActivity(), "category_list");
            SignedRequests.post(payload, new CategoryResponseHandler(this));
        } else {
            progressBar.setVisibility(View.GONE);
            messages.showMessage(getResources().getString(R.string.internet_connection));
        }
    }

    final void closeSearchView() {
        // searchItem is null until onCreateOptionsMenu has run; before that the call does nothing.
        if (searchItem != null) {
            searchItem.collapseActionView();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items left by the activity or an earlier screen, so the search icon
        // is not duplicated.
        menu.clear();
        inflater.inflate(R.menu.search_menu, menu);
        // Kept so closeSearchView can collapse this action view later.
        searchItem = menu.findItem(R.id.ic_searchView);
        ((SearchView) MenuItemCompat.getActionView(searchItem)).setOnQueryTextListener(new SearchSubmitListener3(this));
        super.onCreateOptionsMenu(menu, inflater);
    }
}
