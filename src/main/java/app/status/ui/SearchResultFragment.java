/*
 * Lists users a page at a time: search results, or a profile's followers or following, in a
 * vertical list. onCreateView reads user_id and search from the bundle, gives the session a
 * ProfileOpenListener for row taps and requests the first page. SearchScrollListener gets the
 * layout manager for paging, and FollowUsersResponseHandler takes every reply. refresh passes the
 * same gate as the status pages, StatusPages.mayRequest, before building a request. The options
 * menu puts a SearchView in the toolbar whose queries go to SearchQueryListener3.
 */
package app.status.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.status.adapter.UserFollowAdapter;
import app.status.callback.AdapterCallback;
import app.status.model.UserItem;

import com.example.status.Util.AppSession;
import com.example.status.Util.SignedRequests;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.JsonObject;
import com.rewardswin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Users whose name matches a query, a page at a time (bundle: type "search_user", user_id, search),
 * or a user's followers or followed users (type "followers" / "following").
 * A row opens that user's profile.
 */
public class SearchResultFragment extends Fragment {

    private String userId;
    private String search;
    /**
     * Sent as page with each request; starts at 1.
     */
    int page = 1;
    boolean noMoreData = false;
    AppSession session;
    List<UserItem> users;
    UserFollowAdapter adapter;
    AdapterCallback itemListener;
    MaterialTextView emptyText;
    RecyclerView recyclerView;
    LayoutAnimationController layoutAnimation;
    ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.portrait_fragment, container, false);

        userId = getArguments().getString("user_id");
        search = getArguments().getString("search");
        users = new ArrayList<>();
        itemListener = new ProfileOpenListener(this);
        session = new AppSession(getActivity(), itemListener);
        layoutAnimation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);

        progressBar = view.findViewById(R.id.progressbar_portrait_fragment);
        emptyText = view.findViewById(R.id.textView_portrait_fragment);
        recyclerView = view.findViewById(R.id.recyclerView_portrait_fragment);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        // Given the manager so the listener can read the list's scroll position.
        recyclerView.addOnScrollListener(new SearchScrollListener(this, manager));

        refresh();
        // Without this call onCreateOptionsMenu would never run for this fragment.
        setHasOptionsMenu(true);
        return view;
    }

    /** Requests the current page of users matching the query. */
    final void refresh() {
        // When mayRequest refuses, nothing is posted and page keeps its value.
        if (!StatusPages.mayRequest(this, session, adapter == null, users, progressBar)) {
            return;
        }
        // a profile's "followers" and "following" lists are user_followers / user_following
        String type = getArguments().getString("type");
        // "search_user" is sent as it is; any other value gets the prefix, and the equals call on
        // the literal means a null type gives user_null instead of throwing.
        JsonObject payload = SignedRequests.request(getActivity(), "search_user".equals(type) ? type : "user_" + type);
        payload.addProperty("user_id", userId);
        // search_text goes with every type, the follow lists included.
        payload.addProperty("search_text", search);
        payload.addProperty("page", page);
        SignedRequests.post(payload, new FollowUsersResponseHandler(this));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes items already in the menu, so only this fragment's search menu is
        // shown.
        menu.clear();
        // After inflating, the ic_searchView item's SearchView gets a SearchQueryListener3 built
        // with this fragment.
        inflater.inflate(R.menu.search_menu, menu);
        ((SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.ic_searchView))).setOnQueryTextListener(new SearchQueryListener3(this));
        super.onCreateOptionsMenu(menu, inflater);
    }
}
