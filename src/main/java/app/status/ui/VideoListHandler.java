/*
 * Parses a user's video list response into StatusItem objects, appends them to
 * fragment.statusList, and builds or refreshes the fragment's MyStatusAdapter. The first non-empty
 * response creates the adapter with the userId given at construction and the "my_video" mode,
 * attaches it to recyclerView and runs the layout animation; later responses only notify it. An
 * empty page once the adapter exists hides the loader row and sets isOver. Failure callbacks,
 * server messages and unparsable JSON are reported through fragment.session, and the progress bar
 * is hidden after either callback.
 */
package app.status.ui;

import android.view.View;

import app.status.adapter.MyStatusAdapter;
import app.status.model.StatusItem;

import com.example.status.Util.ApiConstants;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VideoListHandler extends AsyncHttpResponseHandler {

    final VideoListFragment fragment;
    final String userId;

    VideoListHandler(VideoListFragment fragment, String userId) {
        this.fragment = fragment;
        this.userId = userId;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        fragment.progressBar.setVisibility(View.GONE);
        // Only the message depends on attachment, because getResources needs an attached fragment;
        // the progress bar is hidden either way.
        if (fragment.getActivity() != null) {
            fragment.session.showMessage(fragment.getResources().getString(R.string.failed_try_again));
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

        // A detached fragment skips parsing, so a response that arrives after leaving the screen
        // changes no list state.
        if (fragment.getActivity() != null) {
            String response = new String(responseBody);
            try {
                JSONObject object = new JSONObject(response);
                // A response with the error key is shown rather than parsed. Status "-2" goes to
                // showStatusMessage; any other status goes to showMessage.
                if (object.has(ApiConstants.STATUS_KEY)) {

                    String status = object.getString("status");
                    String msg = object.getString("message");

                    if (status.equals("-2")) {
                        fragment.session.showStatusMessage(msg);
                    } else {
                        fragment.session.showMessage(msg);
                    }
                } else {
                    JSONArray jsonArray = object.getJSONArray(ApiConstants.DATA_KEY);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        String id = obj.getString("id");
                        String statusType = obj.getString("status_type");
                        String statusTitle = obj.getString("status_title");
                        String statusLayout = obj.getString("status_layout");
                        String statusThumbnailB = obj.getString("status_thumbnail_b");
                        String statusThumbnailS = obj.getString("status_thumbnail_s");
                        String isReviewed = obj.getString("is_reviewed");

                        // Here the review flag fills a later constructor argument and the
                        // favourite slot stays empty, unlike the sub-category list. Fields not in
                        // the response are empty strings.
                        StatusItem item = new StatusItem("", id, statusType, statusTitle, statusLayout, statusThumbnailB, statusThumbnailS, "", "", "", "", "", "", "", isReviewed, "");
                        fragment.statusList.add(item);
                    }
                    // When nothing has been loaded yet the adapter is still null, so isOver is not
                    // set and the empty text appears instead.
                    if (jsonArray.length() == 0 && fragment.adapter != null) {
                        fragment.adapter.hideLoader();
                        fragment.isOver = true;
                    }
                    // The adapter is created only once; a later non-empty page finds it set and
                    // takes the refresh branch.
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
                // A missing key stops the loop partway. Items already parsed remain in statusList
                // without any adapter refresh.
                e.printStackTrace();
                fragment.session.showMessage(fragment.getResources().getString(R.string.failed_try_again));
            }
        }

        // This runs even for a detached fragment, since it touches the view field directly and
        // needs no resources.
        fragment.progressBar.setVisibility(View.GONE);

    }

}
