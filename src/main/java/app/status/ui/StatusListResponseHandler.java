/*
 * Parses one page of status items from an async HTTP response into PortraitFragment2. A response
 * with the status key only shows its message. Otherwise each data entry becomes a StatusItem
 * appended to fragment.items. The first non-empty page creates a CategoryAdapter2 and attaches it
 * with the layout animation, and later pages notify it. An empty page that arrives after the
 * adapter exists sets fragment.loading to true. That flag makes PagingScrollListener hide the
 * loading row instead of posting another page load.
 */
package app.status.ui;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import com.example.status.Util.ApiConstants;

import app.status.adapter.CategoryAdapter2;
import app.status.model.StatusItem;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class StatusListResponseHandler extends AsyncHttpResponseHandler {

    final PortraitFragment2 fragment;


    StatusListResponseHandler(PortraitFragment2 portraitFragment2) {
        this.fragment = portraitFragment2;
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        // The progress bar is hidden before the attachment check, so a failure on a detached
        // fragment still clears the spinner.
        fragment.progressBar.setVisibility(View.GONE);
        if (fragment.getActivity() != null) {
            fragment.util.showMessage(fragment.getResources().getString(R.string.failed_try_again));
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
                    // A status of "-2" goes to showStatusMessage, and any other error status is shown as a
                    // message.
                    if (status.equals("-2")) {
                        fragment.util.showStatusMessage(msg);
                    } else {
                        fragment.util.showMessage(msg);
                    }
                } else {
                    // A missing data array, or any missing field in an entry, throws JSONException
                    // and lands in the catch. Items parsed before the failing entry stay in
                    // fragment.items.
                    JSONArray jsonArray = mainJson.getJSONArray(ApiConstants.DATA_KEY);

                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject objJson = jsonArray.getJSONObject(j);
                        String id = objJson.getString("id");
                        String status_type = objJson.getString("status_type");
                        String status_title = objJson.getString("status_title");
                        String status_layout = objJson.getString("status_layout");
                        String status_thumbnail_b = objJson.getString("status_thumbnail_b");
                        String status_thumbnail_s = objJson.getString("status_thumbnail_s");
                        String total_likes = objJson.getString("total_likes");
                        String total_viewer = objJson.getString("total_viewer");
                        String category_name = objJson.getString("category_name");
                        String already_like = objJson.getString("already_like");
                        String quote_bg_image = objJson.getString("quote_bg");
                        String quote_font = objJson.getString("quote_font");
                        String is_favourite = objJson.getString("is_favourite");

                        // The first argument and the last two are passed as empty strings. The
                        // rest map one-to-one from the JSON fields, with total_viewer placed
                        // before total_likes.
                        StatusItem objItem = new StatusItem("", id, status_type, status_title, status_layout, status_thumbnail_b, status_thumbnail_s,
                                total_viewer, total_likes, already_like, category_name, quote_bg_image, quote_font, is_favourite, "", "");
                        fragment.items.add(objItem);
                    }
                    if (jsonArray.length() == 0) {
                        if (fragment.adapter != null) {
                            // Here loading acts as the end-of-list flag, and nothing in this
                            // handler sets it back to false.
                            fragment.loading = true;
                            fragment.adapter.hideLoading();

                        }
                    }
                    // With no adapter yet and no items, only the empty text is shown and the
                    // recycler stays without an adapter.
                    if (fragment.adapter == null) {
                        if (fragment.items.size() == 0) {
                            fragment.emptyText.setVisibility(View.VISIBLE);
                        } else {
                            fragment.emptyText.setVisibility(View.GONE);
                            fragment.adapter = new CategoryAdapter2(fragment.getActivity(), fragment.items, fragment.listener, fragment.type);
                            fragment.recyclerView.setAdapter(fragment.adapter);
                            fragment.recyclerView.setLayoutAnimation(fragment.layoutAnimation);
                        }
                    } else {
                        // items is the same list the adapter was constructed with, so notifying it
                        // is enough to show the appended rows.
                        fragment.adapter.notifyDataSetChanged();
                    }


                }
            } catch (JSONException e) {
                e.printStackTrace();
                fragment.util.showMessage(fragment.getResources().getString(R.string.failed_try_again));
            }
        }
        // The progress bar is cleared even when the fragment has detached and parsing was skipped.
        fragment.progressBar.setVisibility(View.GONE);
    }
}
