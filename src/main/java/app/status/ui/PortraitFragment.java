/*
 * Shows a two-column grid of portrait statuses fetched page by page, and offers search.
 * onCreateView wires the views, registers on the event bus and builds the session with a
 * VideoOpenListener callback. It then calls loadStatuses, which signs and posts a portrait_status
 * request. StatusResponseHandler appends the results to statusList and creates or refreshes the
 * PortraitAdapter. getNotify keeps favourite flags in sync, and the search menu passes queries to
 * SearchQueryListener2.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.rewardswin.R;

import app.status.callback.AdapterCallback;
import app.status.model.StatusItem;
import app.status.adapter.PortraitAdapter;
import com.example.status.Util.ApiConstants;
import com.example.status.Util.AppSession;
import com.example.status.Util.EventBusHolder;
import com.example.status.Util.FavoriteEvent;
import com.example.status.Util.RequestSigner;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class PortraitFragment extends Fragment {
	/**
	 * Stays null until the first non-empty page arrives. requestStatuses and StatusResponseHandler
	 * both treat null as the first load.
	 */
	PortraitAdapter adapter;
	MaterialTextView emptyText;
	LayoutAnimationController layoutAnimation;
	/**
	 * Set true by StatusResponseHandler when a later page comes back empty.
	 */
	Boolean isLastPage = Boolean.FALSE;
	AdapterCallback itemListener;
	ProgressBar progressBar;
	RecyclerView recyclerView;
	AppSession session;
	List<StatusItem> statusList;
	private String type;
	/**
	 * Page number sent with each request, starting at 1.
	 */
	int page = 1;


	/**
	 * Requests one pop per entry counted in the activity's back stack. The search listener calls
	 * it before showing results.
	 */
	final void clearBackStack() {
		for (int i = 0; i < getActivity().getSupportFragmentManager().getBackStackEntryCount(); i++) {
			getActivity().getSupportFragmentManager().popBackStack();
		}
	}

	final void loadStatuses() {
		// Nothing loads while getActivity() is null or there is no network. A logged-out user is requested
		// as user id "0".
		if (getActivity() != null) {
			if (this.session.isNetworkAvailable()) {
				if (session.pref.getBoolean(session.prefLogin,false)) {
					requestStatuses(session.pref.getString(session.prefUserId, null));
				} else {
					requestStatuses("0");
				}
			} else {
				this.session.showMessage(getResources().getString(R.string.internet_connection));
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the register call in onCreateView, so events stop once the view is gone.
		EventBusHolder.getEventBus().unregister(this);
	}

	@Subscribe
	public void getNotify(FavoriteEvent favoriteEvent) {
		// An item matches only when both its id and status type equal the event's. Each match gets
		// the new favourite value, and only its row is redrawn.
		for (int i = 0; i < statusList.size(); i++) {
			if (statusList.get(i).getId().equals(favoriteEvent.getId()) && statusList.get(i).getStatusType().equals(favoriteEvent.getStatusType())) {
				statusList.get(i).setFavourite(favoriteEvent.getFavourite());
				adapter.notifyItemChanged(i);
			}
		}
	}


	private void requestStatuses(String userId) {
		// With no adapter yet this is a first load, so the list is emptied and the progress bar is
		// shown; later pages append to the existing list.
		if (adapter == null) {
			statusList.clear();
			progressBar.setVisibility(View.VISIBLE);
		}
		if (getActivity() != null) {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			Gson gson = new Gson();
			// The body starts from the RequestSigner fields serialised by Gson, then gains the
			// method, user, language ids and page. It is sent Base64-encoded as the data
			// parameter.
			JsonObject js = (JsonObject) gson.toJsonTree(new RequestSigner(getActivity()));
			js.addProperty("method_name", "portrait_status");
			js.addProperty("user_id", userId);
			js.addProperty("lang_ids", session.pref.getString(session.prefLangIds, ""));
			js.addProperty("page", page);
			client.cancelAllRequests(true);
			params.put("data", RequestSigner.encodeBase64(js.toString()));
			client.post(ApiConstants.BASE_URL, params, new StatusResponseHandler(this));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.portrait_fragment, container, false);
		EventBusHolder.getEventBus().register(this);
		// statusList and session must exist before loadStatuses runs, because it reads both.
		statusList = new ArrayList();
		itemListener = new VideoOpenListener(this);
		session = new AppSession(getActivity(), itemListener);
		type = getArguments().getString("type");
		layoutAnimation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar_portrait_fragment);
		emptyText = (MaterialTextView) rootView.findViewById(R.id.textView_portrait_fragment);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView_portrait_fragment);
		GridLayoutManager recyclerViewLayoutManager = new GridLayoutManager(getActivity(), 2);
		// VideoSpanLookup sets how many of the two columns each position spans.
		recyclerViewLayoutManager.setSpanSizeLookup(new VideoSpanLookup(this));
		recyclerView.setLayoutManager(recyclerViewLayoutManager);
		recyclerView.addOnScrollListener(new SubCategoryScrollLoader(this, recyclerViewLayoutManager));
		loadStatuses();
		setHasOptionsMenu(true);
		return rootView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first drops items added by the activity or other fragments, so only the search
		// menu shows.
		menu.clear();
		inflater.inflate(R.menu.search_menu, menu);
		((SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.ic_searchView))).setOnQueryTextListener(new SearchQueryListener2(this));
		super.onCreateOptionsMenu(menu, inflater);
	}

}
