/*
 * Handles the portrait_status response for PortraitFragment. A failure hides the progress bar and,
 * while the fragment is attached, shows a retry message. A success either shows a server message
 * or parses the data array into StatusItem rows appended to statusList. The handler then builds
 * the PortraitAdapter on the first non-empty page or refreshes the existing one, and marks the
 * last page when a later page is empty.
 */
package app.status.ui;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import cz.msebera.android.httpclient.Header;

import app.status.adapter.PortraitAdapter;
import app.status.model.StatusItem;
import com.example.status.Util.ApiConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class StatusResponseHandler extends AsyncHttpResponseHandler {
	final PortraitFragment fragment;


	StatusResponseHandler(PortraitFragment portraitFragment) {
		fragment = portraitFragment;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
		fragment.progressBar.setVisibility(View.GONE);
		if (fragment.getActivity() != null) {
			fragment.session.showMessage(fragment.getResources().getString(R.string.failed_try_again));
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		// The body is parsed only while getActivity() is non-null; the progress bar is hidden either way.
		if (fragment.getActivity() != null) {
			JSONArray jsonArray;
			String result = new String(response);
			try {
				JSONObject jsonObject = new JSONObject(result);
				// A body carrying ApiConstants.STATUS_KEY holds a message, not a list. Status "-2"
				// shows an alert; any other value shows a plain message.
				if (jsonObject.has(ApiConstants.STATUS_KEY)) {
					String optString = jsonObject.getString("status");
					String string = jsonObject.getString("message");
					if (optString.equals("-2")) {
						fragment.session.showStatusMessage(string);
					} else {
						fragment.session.showMessage(string);
					}
				} else {
					jsonArray = jsonObject.getJSONArray(ApiConstants.DATA_KEY);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject leagueObj = jsonArray.getJSONObject(i);
						String statusId = leagueObj.getString("id");
						String statusType = leagueObj.getString("status_type");
						String statusTitle = leagueObj.getString("status_title");
						String statusLayout = leagueObj.getString("status_layout");
						String thumbnailB = leagueObj.getString("status_thumbnail_b");
						String thumbnailS = leagueObj.getString("status_thumbnail_s");
						String favourite = leagueObj.getString("is_favourite");
						// The list call supplies only the id, type, title, layout, both thumbnails
						// and the favourite flag; every other field is an empty string.
						fragment.statusList.add(new StatusItem("", statusId, statusType, statusTitle, statusLayout, thumbnailB, thumbnailS, "", "", "", "", "", "", favourite, "", ""));
					}
					// An empty page ends paging only once an adapter exists. For example, a first
					// page of 0 items leaves the adapter null and shows the empty text instead.
					if (jsonArray.length() == 0 && fragment.adapter != null) {
						fragment.isLastPage = true;
						fragment.adapter.hideLoader();
					}
					if (fragment.adapter == null) {
						if (fragment.statusList.size() == 0) {
							fragment.emptyText.setVisibility(View.VISIBLE);
						} else {
							fragment.emptyText.setVisibility(View.GONE);
							fragment.adapter = new PortraitAdapter(fragment.getActivity(), fragment.statusList, fragment.itemListener, "sub_category");
							fragment.recyclerView.setAdapter(fragment.adapter);
							fragment.recyclerView.setLayoutAnimation(fragment.layoutAnimation);
						}
					} else {
						// Later pages are appended to statusList, which the adapter was built
						// with, and this redraws every row.
						fragment.adapter.notifyDataSetChanged();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				fragment.session.showMessage(fragment.getResources().getString(R.string.failed_try_again));
			}
		}
		fragment.progressBar.setVisibility(View.GONE);
	}
}
