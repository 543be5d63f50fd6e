/*
 * Shows statuses related to one post in a two-column grid, driven by the post id, category id,
 * type and layout passed in its arguments. onCreateView registers on the event bus, builds the
 * session helper and the grid, and starts the first fetch through loadRelatedStatuses.
 * fetchRelatedStatuses posts a signed, Base64-encoded request whose reply goes to
 * StatusResponseHandler3, which, like the scroll, span and search helpers, is handed this
 * fragment. FavoriteEvents update matching items in place, and the bus registration from
 * onCreateView is undone in onDestroyView.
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

import app.status.adapter.PortraitAdapter;
import app.status.callback.AdapterCallback;
import app.status.model.StatusItem;
import com.example.status.Activity.MainActivity;
import com.example.status.Util.ApiConstants;
import com.example.status.Util.RequestSigner;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.rewardswin.R;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class RelatedStatusFragment extends Fragment {

    com.example.status.Util.AppSession session;
    Boolean loading = false;
    /**
     * Starts at 1 and is sent as the page field of each request.
     */
    int page = 1;
    AdapterCallback messenger;
    private String postId;
    private String catId;
    private String type;
    private String typeLayout;
    MaterialTextView titleView;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    List<StatusItem> statuses;
    LayoutAnimationController layoutAnimation;
    PortraitAdapter adapter;

    /**
     * popBackStack only queues its work, so the entry count stays fixed during the loop and one
     * pop is queued per entry; three entries queue three pops.
     */
    final void popAllBackStack() {
        for (int i = 0; i < getActivity().getSupportFragmentManager().getBackStackEntryCount(); i++) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView; EventBus rejects registering an object
        // that is already registered, so a recreated view needs this undone first.
        com.example.status.Util.EventBusHolder.getEventBus().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.portrait_fragment, container, false);
        com.example.status.Util.EventBusHolder.getEventBus().register(this);

        // Sets the title through MainActivity's static toolbar.
        MainActivity.toolbar.setTitle(getResources().getString(R.string.related_status));

        // Arguments must be set before the view is created; a missing key leaves that field null,
        // and the null is later sent in the request.
        type = getArguments().getString("type");
        postId = getArguments().getString("post_id");
        catId = getArguments().getString("cat_id");
        typeLayout = getArguments().getString("typeLayout");
        statuses = new ArrayList<>();
        // The callback is built before the session because the session takes it.
        messenger = new StatusClickCallback(this);
        session = new com.example.status.Util.AppSession(getActivity(), messenger);
        layoutAnimation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);

        progressBar = view.findViewById(R.id.progressbar_portrait_fragment);
        titleView = view.findViewById(R.id.textView_portrait_fragment);
        recyclerView = view.findViewById(R.id.recyclerView_portrait_fragment);

        // Two spans, with SpanSizeLookup2 deciding how wide each item is.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new SpanSizeLookup2(this));

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new SearchScrollListener2(this, layoutManager));

        loadRelatedStatuses();

        setHasOptionsMenu(true);
        return view;
    }

    final void loadRelatedStatuses() {
        // Nothing happens once detached; without network only a message is shown and no request is
        // sent.
        if (getActivity() != null) {
            if (session.isNetworkAvailable()) {
                if (session.pref.getBoolean(session.prefLogin, false)) {
                    fetchRelatedStatuses(session.pref.getString(session.prefUserId, null), postId, catId, typeLayout);
                } else {
                    // Logged-out users are sent with the user id "0".
                    fetchRelatedStatuses("0", postId, catId, typeLayout);
                }
            } else {
                session.showMessage(getResources().getString(R.string.internet_connection));

            }
        }
    }

    /**
     * Updates every item matching both post id and layout. The adapter must already exist
     * when a match is found.
     */
    @Subscribe
    public void getNotify(com.example.status.Util.FavoriteEvent notify) {
        for (int i = 0; i < statuses.size(); i++) {
            if (statuses.get(i).getId().equals(notify.getId()) && statuses.get(i).getStatusLayout().equals(notify.getStatusLayout())) {
                statuses.get(i).setFavourite(notify.getFavourite());
                // Only the matching row is redrawn; this relies on the adapter being set, as the
                // javadoc notes.
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first replaces any items already in the menu with search_menu's items.
        menu.clear();
        inflater.inflate(R.menu.search_menu, menu);
        MenuItem item = menu.findItem(R.id.ic_searchView);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);

        searchView.setOnQueryTextListener(new SearchSubmitListener4(this));
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void fetchRelatedStatuses(String userId, String postId, String catId, String filterValue) {
        // A null adapter marks the first load, so the list is emptied and the spinner shown; later
        // pages keep the list and show no spinner.
        if (adapter == null) {
            statuses.clear();
            progressBar.setVisibility(View.VISIBLE);
        }
        if (getActivity() != null) {
            AsyncHttpClient httpClient = new AsyncHttpClient();
            RequestParams params = new RequestParams();

            Gson builder = new Gson();
            RequestSigner signer = new RequestSigner(getActivity());
            // Gson turns the signer's fields into the base JSON object, and the request fields are
            // then added onto it.
            JsonObject object = (JsonObject) builder.toJsonTree(signer);

            object.addProperty("method_name", "related_status");
            object.addProperty("post_id", postId);
            object.addProperty("cat_id", catId);
            object.addProperty("user_id", userId);
            object.addProperty("page", page);
            object.addProperty("filter_value", filterValue);
            // The language ids default to an empty string when none are stored.
            object.addProperty("lang_ids", session.pref.getString(session.prefLangIds, ""));

            httpClient.cancelAllRequests(true);
            // The whole JSON body is Base64-encoded and sent as a single "data" form field.
            params.put("data", RequestSigner.encodeBase64(object.toString()));

            httpClient.post(ApiConstants.BASE_URL, params, new StatusResponseHandler3(this));

        }

    }



}
