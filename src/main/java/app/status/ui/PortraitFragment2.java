/*
 * Shows a paged list of statuses related to one post and category, fetched from the server and
 * kept current through an event bus. onCreateView reads the post, category and layout arguments,
 * registers for events, wires the scroll pager and starts the first load. loadStatuses picks the
 * user id, and requestStatuses posts the signed request, whose reply StatusListResponseHandler
 * writes into the shared items, adapter and views. StatusEvent and FavoriteEvent updates patch
 * matching items in place, and the registration is undone in onDestroyView.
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

import app.status.adapter.CategoryAdapter2;
import app.status.callback.AdapterCallback;
import app.status.model.StatusItem;

import com.example.status.Activity.MainActivity;
import com.example.status.Util.AppSession;
import com.example.status.Util.ApiConstants;
import com.example.status.Util.EventBusHolder;
import com.example.status.Util.FavoriteEvent;
import com.example.status.Util.RequestSigner;
import com.example.status.Util.StatusEvent;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.rewardswin.R;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class PortraitFragment2 extends Fragment
{
	RecyclerView recyclerView;
	CategoryAdapter2 adapter;
	AdapterCallback listener;
	List<StatusItem> items;
	AppSession util;
	LayoutAnimationController layoutAnimation;

	ProgressBar progressBar;
	MaterialTextView emptyText;

	String type;
	private String catId;
	private String postId;
	private String typeLayout;

	/**
	 * loading and page are shared with the scroll and response helpers; page starts at 1 and is
	 * sent with each request.
	 */
	Boolean loading = false;
	int page = 1;

	final void clearBackStack()
	{
		// popBackStack is asynchronous, so the count read in the loop condition does not fall
		// while pops are queued, and one pop is requested per entry.
		for(int i = 0; i < getActivity().getSupportFragmentManager().getBackStackEntryCount(); i++)
		{
			getActivity().getSupportFragmentManager().popBackStack();
		}
	}

	private void requestStatuses(String userId, String postId, String catId, String typeLayout)
	{
		// A null adapter marks the first load, so the list is emptied and the full-screen progress
		// bar is shown; later pages keep the existing items.
		if(adapter == null)
		{
			items.clear();
			progressBar.setVisibility(View.VISIBLE);
		}

		if(getActivity() != null)
		{
			AsyncHttpClient client = new AsyncHttpClient();

			RequestParams requestParams = new RequestParams();

			// Gson serializes the RequestSigner fields to form the base of the JSON body, and the
			// request fields are added onto that object.
			JsonObject payload = (JsonObject) new Gson().toJsonTree(new RequestSigner(getActivity()));
			payload.addProperty("method_name", "related_status");
			payload.addProperty("post_id", postId);
			payload.addProperty("cat_id", catId);
			payload.addProperty("user_id", userId);
			payload.addProperty("page", page);
			payload.addProperty("filter_value", typeLayout);
			payload.addProperty("lang_ids", util.pref.getString(util.prefLangIds, ""));

			// The whole JSON text is Base64-encoded and sent as a single "data" form field.
			requestParams.put("data", RequestSigner.encodeBase64(payload.toString()));

			client.post(ApiConstants.BASE_URL, requestParams, new StatusListResponseHandler(this));
		}
	}

	final void loadStatuses()
	{
		if(getActivity() != null)
		{
			if(util.isNetworkAvailable())
			{
				// Logged-in users send their stored user id. Without a network only a message is
				// shown and no request is made.
				if(util.pref.getBoolean(util.prefLogin, false))
				{
					String userId = util.pref.getString(util.prefUserId, null);
					requestStatuses(userId, postId, catId, typeLayout);
				}
				else
				{
					// guests are sent as user "0"
					requestStatuses("0", postId, catId, typeLayout);
				}
			}
			else
			{
				util.showMessage(getResources().getString(R.string.internet_connection));
			}
		}
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		EventBusHolder.getEventBus().unregister(this);
	}

	@Subscribe
	public void getMessage(StatusEvent event)
	{
		if(adapter != null)
		{
			// Every item with the same id and status type is updated. "view" copies views, "like"
			// copies likes and like state, and "all" copies all three. Any other action changes no
			// field but still refreshes the row.
			for(int i = 0; i < items.size(); i++)
			{
				if(items.get(i).getId().equals(event.getId()) && items.get(i).getStatusType().equals(event.getStatusType()))
				{
					String viewType = event.getAction();

					switch(viewType)
					{
						case "view":
							items.get(i).setTotalViews(event.getTotalViews());
							break;
						case "like":
							items.get(i).setTotalLikes(event.getTotalLikes());
							items.get(i).setAlreadyLike(event.getAlreadyLike());
							break;
						case "all":
							items.get(i).setTotalViews(event.getTotalViews());
							items.get(i).setTotalLikes(event.getTotalLikes());
							items.get(i).setAlreadyLike(event.getAlreadyLike());
							break;
					}

					adapter.notifyItemChanged(i);
				}
			}
		}
	}

	@Subscribe
	public void getNotify(FavoriteEvent favoriteEvent)
	{
		// Sets the favourite flag on each item matching both id and status type and refreshes that
		// row.
		for(int i = 0; i < items.size(); i++)
		{
			if(items.get(i).getId().equals(favoriteEvent.getId()) && items.get(i).getStatusType().equals(favoriteEvent.getStatusType()))
			{
				items.get(i).setFavourite(favoriteEvent.getFavourite());
				adapter.notifyItemChanged(i);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.portrait_fragment, container, false);

		// Registered here and unregistered in onDestroyView, so events arrive only while the view
		// exists.
		EventBusHolder.getEventBus().register(this);
		MainActivity.toolbar.setTitle(getResources().getString(R.string.related_status));
		items = new ArrayList<>();

		listener = new StatusClickListener(this);
		util = new AppSession(getActivity(), listener);

		// getArguments must not be null; post_id, cat_id and typeLayout are kept here for every
		// request that loadStatuses makes.
		type = getArguments().getString("type");
		postId = getArguments().getString("post_id");
		catId = getArguments().getString("cat_id");
		typeLayout = getArguments().getString("typeLayout");

		layoutAnimation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);

		progressBar = view.findViewById(R.id.progressbar_portrait_fragment);
		emptyText = view.findViewById(R.id.textView_portrait_fragment);
		recyclerView = view.findViewById(R.id.recyclerView_portrait_fragment);

		LinearLayoutManager manager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(manager);
		recyclerView.setHasFixedSize(true);
		// PagingScrollListener drives the following pages as the list scrolls, using the same
		// layout manager.
		recyclerView.addOnScrollListener(new PagingScrollListener(this, manager));

		loadStatuses();
		setHasOptionsMenu(true);

		return view;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		// The menu is cleared first, so only the search menu's items remain for this screen.
		menu.clear();
		inflater.inflate(R.menu.search_menu, menu);

		SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.ic_searchView));

		searchView.setOnQueryTextListener(new SearchQueryListener4(this));

		super.onCreateOptionsMenu(menu, inflater);
	}
}
