/*
 * Handles the server reply for one page of landscape statuses shown by HomeFragment2, appending
 * parsed items to its shared landscapeStatuses list and creating or updating the adapter. The
 * first non-empty page builds the adapter, and later pages only notify the inserted range. An
 * empty page arriving after that marks allLoaded and hides the loading row. Error replies carrying
 * a status key show their message instead, and any parse error shows a generic retry message.
 */
package app.status.ui;

import android.view.View;

import app.status.adapter.CategoryAdapter2;
import app.status.model.StatusItem;

import com.example.status.Util.ApiConstants;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HomeResponseHandler extends AsyncHttpResponseHandler
{
	final HomeFragment2 owner;

	HomeResponseHandler(HomeFragment2 owner)
	{
		this.owner = owner;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
	{
		// Without an attached activity the reply is dropped, but the progress bar below is still
		// hidden.
		if(owner.getActivity() != null)
		{
			String jsonString = new String(responseBody);

			try
			{
				JSONObject json = new JSONObject(jsonString);

				// A status key means an error reply: "-2" goes through showStatusMessage and any
				// other status through showMessage. A missing status or message field throws and
				// lands in the catch.
				if(json.has(ApiConstants.STATUS_KEY))
				{
					String statusCode1 = json.getString("status");
					String errorMsg = json.getString("message");

					if(statusCode1.equals("-2"))
					{
						owner.session.showStatusMessage(errorMsg);
					}
					else
					{
						owner.session.showMessage(errorMsg);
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
						String totalLikes = object1.getString("total_likes");
						String totalViewer = object1.getString("total_viewer");
						String categoryName = object1.getString("category_name");
						String alreadyLike = object1.getString("already_like");
						String background = object1.getString("quote_bg");
						String font = object1.getString("quote_font");
						String favourite = object1.getString("is_favourite");

						// Leading and trailing fields not present in this reply are passed as
						// empty strings.
						owner.landscapeStatuses.add(new StatusItem("", statusId, statusType, statusTitle,
								statusLayout, thumbnailB, thumbnailS, totalViewer, totalLikes, alreadyLike,
								categoryName, background, font, favourite, "", ""));
					}

					// an empty page means there is nothing more to load
					if(array.length() == 0 && owner.landscapeAdapter != null)
					{
						owner.allLoaded = true;
						owner.landscapeAdapter.hideLoading();
					}

					// With no adapter yet, landscapeTitle is shown only when nothing has been
					// loaded at all, and it is hidden once items exist.
					if(owner.landscapeAdapter == null)
					{
						if(owner.landscapeStatuses.size() != 0)
						{
							owner.landscapeAdapter = new CategoryAdapter2(owner.getActivity(), owner.landscapeStatuses, owner.itemListener, "home_sub");
							owner.landscapeRecycler.setAdapter(owner.landscapeAdapter);
							owner.landscapeRecycler.setLayoutAnimation(owner.layoutAnimation);

							owner.landscapeTitle.setVisibility(View.GONE);
						}
						else
						{
							owner.landscapeTitle.setVisibility(View.VISIBLE);
						}
					}
					else
					{
						// pageStart must hold the list size from before this page was appended: if
						// it is 10 and 10 items arrive, the size becomes 20 and positions 10 to 19
						// are reported as inserted.
						owner.landscapeAdapter.notifyItemRangeInserted(owner.pageStart, owner.landscapeStatuses.size() - owner.pageStart);
					}
				}
			}
			catch(JSONException e)
			{
				e.printStackTrace();
				owner.session.showMessage(owner.getResources().getString(R.string.failed_try_again));
			}
		}

		owner.landscapeProgress.setVisibility(View.GONE);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e)
	{
		owner.landscapeProgress.setVisibility(View.GONE);
		if(owner.getActivity() != null)
		{
			owner.session.showMessage(owner.getResources().getString(R.string.failed_try_again));
		}
	}
}
