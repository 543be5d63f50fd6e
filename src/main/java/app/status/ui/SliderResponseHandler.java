/*
 * Handles the home screen reply that carries both the slider statuses and the portrait statuses,
 * filling HomeFragment2's allStatuses and portraitStatuses lists. It then sets up the slider
 * adapter. For more than one page it also starts a timer whose SliderTimerTask posts
 * SliderNextRunnable through the fragment's handler to auto-advance. The portrait list gets a
 * HomeAdapter, or shows portraitTitle when it is empty. Error replies with a status key show their
 * message, and parse failures show a generic retry message.
 */
package app.status.ui;

import android.view.View;

import app.status.adapter.HomeAdapter;
import app.status.adapter.SliderAdapter;
import app.status.model.StatusItem;

import com.example.status.Util.ApiConstants;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import cz.msebera.android.httpclient.Header;

import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SliderResponseHandler extends AsyncHttpResponseHandler
{
	final HomeFragment2 owner;

	SliderResponseHandler(HomeFragment2 owner)
	{
		this.owner = owner;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
	{
		// Without an attached activity the reply is ignored, but the portrait progress bar is
		// still hidden.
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
					// The data field is an object here, holding the two arrays slider_status and
					// portrait_status; a missing one throws and lands in the catch.
					JSONObject object = json.getJSONObject(ApiConstants.DATA_KEY);

					JSONArray array = object.getJSONArray("slider_status");

					for(int i = 0; i < array.length(); i++)
					{
						JSONObject object1 = array.getJSONObject(i);

						String statusId = object1.getString("id");
						String statusType = object1.getString("status_type");
						String statusTitle = object1.getString("status_title");
						String statusLayout = object1.getString("status_layout");
						String thumbnailB = object1.getString("status_thumbnail_b");
						String thumbnailS = object1.getString("status_thumbnail_s");
						String totalViewer = object1.getString("total_viewer");
						String background = object1.getString("quote_bg");
						String font = object1.getString("quote_font");
						String url = object1.getString("external_link");

						// Slider items keep views, quote background and font, with external_link
						// in the last field; likes and favourite are empty.
						owner.allStatuses.add(new StatusItem("", statusId, statusType, statusTitle,
								statusLayout, thumbnailB, thumbnailS, totalViewer, "", "", "",
								background, font, "", "", url));
					}

					JSONArray array2 = object.getJSONArray("portrait_status");

					for(int i = 0; i < array2.length(); i++)
					{
						JSONObject object1 = array2.getJSONObject(i);

						String statusId = object1.getString("id");
						String statusType = object1.getString("status_type");
						String statusTitle = object1.getString("status_title");
						String statusLayout = object1.getString("status_layout");
						String thumbnailB = object1.getString("status_thumbnail_b");
						String thumbnailS = object1.getString("status_thumbnail_s");
						String favourite = object1.getString("is_favourite");

						owner.portraitStatuses.add(new StatusItem("", statusId, statusType, statusTitle,
								statusLayout, thumbnailB, thumbnailS, "", "", "", "",
								"", "", favourite, "", ""));
					}

					// The slider is set up only when slider_status had entries; otherwise
					// sliderAdapter and slideRunnable are left untouched.
					if(owner.allStatuses.size() != 0)
					{
						owner.sliderAdapter = new SliderAdapter(owner.getActivity(), "slider", owner.allStatuses, owner.itemListener);
						owner.slider.setAdapter(owner.sliderAdapter);

						// slideRunnable must be set before the timer starts, because
						// SliderTimerTask posts this field on every tick.
						owner.slideRunnable = new SliderNextRunnable(this);

						// auto-advance the slider only when it has more than one page
						if(owner.sliderAdapter.getCount() > 1)
						{
							// The first tick comes after 500 ms and then every 3000 ms; with one
							// page the slider stays still and no timer is created.
							owner.refreshTimer = new Timer();
							owner.refreshTimer.schedule(new SliderTimerTask(this), 500, 3000);
						}
					}

					if(owner.portraitStatuses.size() != 0)
					{
						// portraitTitle is hidden when portrait items exist and shown when the
						// array was empty.
						owner.portraitTitle.setVisibility(View.GONE);

						owner.portraitAdapter = new HomeAdapter(owner.getActivity(), owner.portraitStatuses, owner.itemListener,
								owner.getResources().getString(R.string.portrait_status));

						owner.portraitRecycler.setAdapter(owner.portraitAdapter);
					}
					else
					{
						owner.portraitTitle.setVisibility(View.VISIBLE);
					}
				}
			}
			catch(JSONException e)
			{
				e.printStackTrace();
				owner.session.showMessage(owner.getResources().getString(R.string.failed_try_again));
			}
		}

		owner.portraitProgress.setVisibility(View.GONE);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e)
	{
		owner.portraitProgress.setVisibility(View.GONE);
		if(owner.getActivity() != null)
		{
			owner.session.showMessage(owner.getResources().getString(R.string.failed_try_again));
		}
	}
}
