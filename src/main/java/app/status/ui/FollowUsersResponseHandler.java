/*
 * Parses one page of user search results from an async HTTP call and writes them into the owning
 * SearchResultFragment's shared fields. If the JSON carries the status key, its message is only
 * shown. Otherwise the users in its data array are appended to fragment.users. The first non-empty
 * page creates and attaches the adapter, and later pages notify it. An empty page that arrives
 * after the adapter exists sets noMoreData and hides the loading row. The progress bar is hidden
 * on every outcome, but messages appear only while the fragment is still attached to an activity.
 */
package app.status.ui;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import com.example.status.Util.ApiConstants;

import app.status.adapter.UserFollowAdapter;
import app.status.model.UserItem;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FollowUsersResponseHandler extends AsyncHttpResponseHandler {

    final SearchResultFragment fragment;

    FollowUsersResponseHandler(SearchResultFragment follow) {
        this.fragment = follow;
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        // The progress bar is hidden before the attachment check, so it is touched even when the
        // fragment is detached.
        fragment.progressBar.setVisibility(View.GONE);
        if (fragment.getActivity() != null) {
            fragment.session.showMessage(fragment.getResources().getString(R.string.failed_try_again));
        }
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        if (fragment.getActivity() != null) {
            // The bytes are decoded with the platform default charset.
            String Result = new String(bytes);
            try {
                JSONObject mainJson = new JSONObject(Result);
                if (mainJson.has(ApiConstants.STATUS_KEY)) {
                    String status = mainJson.getString("status");
                    String msg = mainJson.getString("message");
                    // A status of "-2" goes to showStatusMessage. Any other response carrying the error
                    // key is shown as a plain message.
                    if (status.equals("-2")) {
                        fragment.session.showStatusMessage(msg);
                    } else {
                        fragment.session.showMessage(msg);
                    }
                } else {
                    // Each entry must hold all four string fields. A missing one throws
                    // JSONException, and the users parsed before it stay in the list.
                    JSONArray jsonArray = mainJson.getJSONArray(ApiConstants.DATA_KEY);
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject objJson = jsonArray.getJSONObject(j);
                        String user_id = objJson.getString("user_id");
                        String user_name = objJson.getString("user_name");
                        String user_image_url = objJson.getString("user_image");
                        String is_verified = objJson.getString("is_verified");
                        UserItem objItem = new UserItem(user_id, user_name, user_image_url, is_verified);
                        fragment.users.add(objItem);
                    }

                    // An empty first page leaves noMoreData unset, because the adapter is still
                    // null. That case falls through to showing the empty text.
                    if (jsonArray.length() == 0) {
                        if (fragment.adapter != null) {
                            fragment.noMoreData = true;
                            fragment.adapter.hideLoading();
                        }
                    }

                    if (fragment.adapter == null) {
                        if (fragment.users.size() == 0) {
                            fragment.emptyText.setVisibility(View.VISIBLE);
                        } else {
                            fragment.emptyText.setVisibility(View.GONE);
                            fragment.adapter = new UserFollowAdapter(fragment.getActivity(), fragment.users, "follow_following", fragment.itemListener);
                            fragment.recyclerView.setAdapter(fragment.adapter);
                            fragment.recyclerView.setLayoutAnimation(fragment.layoutAnimation);
                        }
                    } else {
                        // The new rows were appended to fragment.users, the same list the adapter
                        // was built with, so a notify is enough.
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
