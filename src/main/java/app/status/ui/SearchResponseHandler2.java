/*
 * Handles one page of search results for SearchMenuFragment, appending parsed items to its shared
 * items list and building or refreshing a PortraitAdapter. The first non-empty page creates the
 * adapter and later pages redraw the whole list. An empty page, once an adapter exists, sets
 * isLastPage and hides the loader. Replies with a status key show their message, and parse
 * failures show a generic retry message.
 */
package app.status.ui;

import android.view.View;

import app.status.adapter.PortraitAdapter;
import app.status.model.StatusItem;

import com.example.status.Util.ApiConstants;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchResponseHandler2 extends AsyncHttpResponseHandler
{
	final SearchMenuFragment owner;

	SearchResponseHandler2(SearchMenuFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
	{
		// With no attached activity nothing is parsed, yet the progress bar is still hidden at the
		// end.
		if(owner.getActivity() != null)
		{
			String jsonString = new String(responseBody);

			try
			{
				JSONObject json = new JSONObject(jsonString);

				if(json.has(ApiConstants.STATUS_KEY))
				{
					String statusCode1 = json.getString("status");
					String errorMsg = json.getString("message");

					// "-2" goes through showStatusMessage, and any other status through
					// showMessage.
					if(statusCode1.equals("-2"))
					{
						owner.util.showStatusMessage(errorMsg);
					}
					else
					{
						owner.util.showMessage(errorMsg);
					}
				}
				else
				{
					JSONArray array = json.getJSONArray(ApiConstants.DATA_KEY);

					for(int i = 0; i < array.length(); i++)
					{
						JSONObject object1 = array.getJSONObject(i);

						String statusId = object1.getString("id");
						String statusType = object1.getString("status_type");
						String statusTitle = object1.getString("status_title");
						String statusLayout = object1.getString("status_layout");
						String thumbnailB = object1.getString("status_thumbnail_b");
						String thumbnailS = object1.getString("status_thumbnail_s");
						String favourite = object1.getString("is_favourite");

						// Only the id, type, title, layout, thumbnails and favourite come from
						// this reply; the other fields are empty strings.
						owner.items.add(new StatusItem("", statusId, statusType, statusTitle,
								statusLayout, thumbnailB, thumbnailS, "", "", "", "",
								"", "", favourite, "", ""));
					}

					// an empty page means there is nothing more to load
					if(array.length() == 0 && owner.adapter != null)
					{
						owner.isLastPage = true;
						owner.adapter.hideLoader();
					}

					if(owner.adapter == null)
					{
						// On a first load with no items, emptyText is shown and no adapter is
						// created, so the next reply is again treated as a first load.
						if(owner.items.size() == 0)
						{
							owner.emptyText.setVisibility(View.VISIBLE);
						}
						else
						{
							owner.emptyText.setVisibility(View.GONE);

							owner.adapter = new PortraitAdapter(owner.getActivity(), owner.items, owner.listener, "search_menu");
							owner.recyclerView.setAdapter(owner.adapter);
							owner.recyclerView.setLayoutAnimation(owner.layoutAnimation);
						}
					}
					else
					{
						// Redraws every row rather than reporting only the appended range.
						owner.adapter.notifyDataSetChanged();
					}
				}
			}
			catch(JSONException e)
			{
				e.printStackTrace();
				owner.util.showMessage(owner.getResources().getString(R.string.failed_try_again));
			}
		}

		owner.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e)
	{
		owner.progressBar.setVisibility(View.GONE);
		if(owner.getActivity() != null)
		{
			owner.util.showMessage(owner.getResources().getString(R.string.failed_try_again));
		}
	}
}
