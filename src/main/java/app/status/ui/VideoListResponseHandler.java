/*
 * Handles one page of the user's uploaded-status list. On success it parses the JSON, appends each
 * entry as a StatusItem to the fragment's statusList, and either builds the MyStatusAdapter on the
 * first non-empty page or refreshes the existing one. A top-level status key means the body holds
 * a message instead of data, and a status of "-2" goes to showStatusMessage. An empty page after
 * the adapter exists hides the loader and sets isOver, which stops VideoListScrollListener from
 * asking for more. Both callbacks hide the progress bar, even when the fragment has no activity.
 */
package app.status.ui;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import app.status.adapter.MyStatusAdapter;
import app.status.model.StatusItem;

import com.example.status.Util.ApiConstants;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VideoListResponseHandler extends AsyncHttpResponseHandler {
    final VideoListFragment fragment;
    /**
     * Passed to MyStatusAdapter only when the adapter is first created.
     */
    final String userId;

    VideoListResponseHandler(VideoListFragment fragment, String userId) {
        super();
        this.fragment = fragment;
        this.userId = userId;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        fragment.progressBar.setVisibility(View.GONE);
        if (fragment.getActivity() != null) {
            fragment.session.showMessage(fragment.getResources().getString(R.string.failed_try_again));
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Without an activity the body is not parsed, but the progress bar is still hidden at the
        // end.
        if (fragment.getActivity() != null) {
            String result = new String(responseBody);
            try {
                // A body that is not JSON throws JSONException and gets the generic failure
                // message.
                JSONObject response = new JSONObject(result);
                if (response.has(ApiConstants.STATUS_KEY)) {
                    String status = response.getString("status");
                    String message = response.getString("message");
                    if (status.equals("-2")) {
                        fragment.session.showStatusMessage(message);
                    } else {
                        fragment.session.showMessage(message);
                    }
                } else {
                    JSONArray array = response.getJSONArray(ApiConstants.DATA_KEY);
                    for (int i = 0; i < array.length(); i++) {
                        // Every field read below is required. If one is missing, getString throws,
                        // the loop ends, and entries appended before that point stay in
                        // statusList.
                        JSONObject object = array.getJSONObject(i);
                        String id = object.getString("id");
                        String statusType = object.getString("status_type");
                        String title = object.getString("status_title");
                        String statusLayout = object.getString("status_layout");
                        String thumbL = object.getString("status_thumbnail_b");
                        String thumbS = object.getString("status_thumbnail_s");
                        String likeCount = object.getString("total_likes");
                        String views = object.getString("total_viewer");
                        String cat = object.getString("category_name");
                        String like = object.getString("already_like");
                        String quoteBg = object.getString("quote_bg");
                        String quoteFont = object.getString("quote_font");
                        String isReview = object.getString("is_reviewed");
                        // The three empty strings fill constructor slots that are not read from
                        // this response.
                        fragment.statusList.add(new StatusItem("", id, statusType, title, statusLayout, thumbL, thumbS, views, likeCount, like, cat, quoteBg, quoteFont, "", isReview, ""));
                    }
                    // The check needs an adapter to exist. An empty first page leaves isOver false
                    // and shows the empty text instead.
                    if (array.length() == 0 && fragment.adapter != null) {
                        fragment.adapter.hideLoader();
                        fragment.isOver = true;
                    }
                    // The adapter is created once; later pages only call notifyDataSetChanged() on it.
                    if (fragment.adapter == null) {
                        if (fragment.statusList.size() == 0) {
                            fragment.emptyText.setVisibility(View.VISIBLE);
                        } else {
                            fragment.emptyText.setVisibility(View.GONE);
                            fragment.adapter = new MyStatusAdapter(fragment.getActivity(), fragment.statusList, userId, "my_video", fragment.itemListener);
                            fragment.recyclerView.setAdapter(fragment.adapter);
                            fragment.recyclerView.setLayoutAnimation(fragment.layoutAnimation);
                        }
                    } else {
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
