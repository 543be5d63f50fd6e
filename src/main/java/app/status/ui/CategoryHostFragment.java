/*
 * Hosts the home tab. onCreateView registers on the event bus, sets up the horizontal category
 * row, and wires the floating button and a child-fragment watcher. It then puts the home feed into
 * the inner frame on a fresh start and sends a signed category_list request handled by
 * CategoriesResponseHandler. The static fab is shared by every instance, so it points at the
 * button of whichever view was created last. Event bus registration lasts exactly as long as the
 * view: onCreateView registers and onDestroyView unregisters.
 */
package app.status.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.status.adapter.HomeCategoryAdapter;
import app.status.callback.AdapterCallback;
import app.status.model.CategoryItem;

import com.example.status.Util.AppSession;
import com.example.status.Util.EventBusHolder;
import com.example.status.Util.SignedRequests;
import com.example.status.Util.UrlHolder;
import com.google.gson.JsonObject;
import com.rewardswin.R;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab: a row of categories (with a trailing "view all") above frameLayout_home_main, which
 * holds HomeFragment2 or the statuses of a category opened from the row. The button brings the
 * home feed back; HomeFragment2 hides it while it shows. Languages chosen from the menu reload the
 * home feed (the Language screen posts a UrlHolder when it closes).
 */
public class CategoryHostFragment extends Fragment {

    /**
     * Static and reassigned on each onCreateView, so it always refers to the newest view's button.
     */
    static View fab;
    List<CategoryItem> categories;
    HomeCategoryAdapter adapter;
    AppSession messenger;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    AdapterCallback itemListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.category_host_fragment, container, false);
        // Paired with the unregister in onDestroyView. EventBus throws if the same object
        // registers twice while still registered, so the pair must stay balanced.
        EventBusHolder.getEventBus().register(this);

        categories = new ArrayList<>();
        itemListener = new CategoryClickListener3(this);
        messenger = new AppSession(getActivity(), itemListener);

        progressBar = view.findViewById(R.id.progressbar_category_home);
        recyclerView = view.findViewById(R.id.recyclerView_category_home);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        fab = view.findViewById(R.id.fab_category_home);
        fab.setOnClickListener(v -> showHome());
        // Watches direct children only (the last argument is false). Any child view other than
        // HomeFragment2, such as a category's statuses, makes the button visible again.
        getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                if (!(f instanceof HomeFragment2)) {
                    fab.setVisibility(View.VISIBLE);
                }
            }
        }, false);

        // On recreation the child manager restores the inner fragment itself; replacing it here
        // would discard the category that was open.
        if (savedInstanceState == null) {
            showHome();
        }
        // Runs on every view creation, restored or not, so the category row is requested each
        // time.
        loadCategories();
        setHasOptionsMenu(true);
        return view;
    }

    /** Puts a new home feed into the inner frame. */
    final void showHome() {
        // commitAllowingStateLoss lets this run from the event bus or the button even after state
        // has been saved. The cost is that the change is lost if the activity is recreated right
        // afterwards.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.frameLayout_home_main, new HomeFragment2(), getResources().getString(R.string.home))
                .commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHolder.getEventBus().unregister(this);
    }

    @Subscribe
    public void onLanguagesChosen(UrlHolder chosen) {
        showHome();
    }

    private void loadCategories() {
        if (messenger.isNetworkAvailable()) {
            progressBar.setVisibility(View.VISIBLE);
            JsonObject payload = SignedRequests.request(getActivity(), "category_list");
            SignedRequests.post(payload, new CategoriesResponseHandler(this));
        } else {
            messenger.showMessage(getResources().getString(R.string.internet_connection));
        }
    }

    /** Queues one pop per back-stack entry of the activity. */
    final void popAllBackStack() {
        // popBackStack only queues a pop, so the entry count stays the same throughout the loop
        // and exactly that many pops are queued.
        for (int i = 0; i < getActivity().getSupportFragmentManager().getBackStackEntryCount(); i++) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps the activity's items from piling up next to home_menu's search and
        // language items.
        menu.clear();
        inflater.inflate(R.menu.home_menu, menu);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.ic_searchView));
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        menu.findItem(R.id.action_language).setOnMenuItemClickListener(new LanguageMenuListener(this));
        super.onCreateOptionsMenu(menu, inflater);
    }
}
