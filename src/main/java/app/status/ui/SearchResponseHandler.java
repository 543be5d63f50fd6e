/*
 * Parses a page of search results for SearchResultsFragment. Each item in the data array becomes a
 * StatusItem appended to the fragment's shared statusList; the first non-empty response builds and
 * attaches the CategoryAdapter2, and later ones only notify it. An empty page once the adapter
 * exists sets reachedEnd, which stops FeedScrollListener from scheduling more loads. Error
 * statuses and parse failures show messages, and the progress bar is hidden on every path.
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

class SearchResponseHandler extends AsyncHttpResponseHandler {
    final SearchResultsFragment fragment;

    SearchResponseHandler(SearchResultsFragment feedFragment) {
        this.fragment = feedFragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Hidden before the attachment check so the spinner stops even if the fragment is
        // detached.
        this.fragment.progressBar.setVisibility(View.GONE);
        if (this.fragment.getActivity() != null) {
            this.fragment.session.showMessage(this.fragment.getResources().getString(R.string.failed_try_again));
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // When getActivity() is null the body is dropped, but the progress bar is still hidden.
        if (this.fragment.getActivity() != null) {
            String response = new String(responseBody);
            try {
                JSONObject json = new JSONObject(response);
                // The API reports errors with a status code and a message
                if (json.has(ApiConstants.STATUS_KEY)) {
                    // getString throws if "status" or "message" is missing, sending control to the
                    // catch below.
                    String status = json.getString("status");
                    String message = json.getString("message");
                    if (status.equals("-2")) {
                        this.fragment.session.showStatusMessage(message);
                    } else {
                        this.fragment.session.showMessage(message);
                    }
                } else {
                    // An array is expected under DATA_KEY. A missing or different value throws and
                    // shows the retry message.
                    JSONArray array = json.getJSONArray(ApiConstants.DATA_KEY);
                    // Items are appended to statusList and never cleared here, so it accumulates
                    // across pages.
                    for (int i = 0; i < array.length(); i++) {
                        // Every field read below is required; one missing key aborts the loop,
                        // keeps items added so far and shows the retry message.
                        JSONObject item = array.getJSONObject(i);
                        String statusId = item.getString("id");
                        String statusType = item.getString("status_type");
                        String statusTitle = item.getString("status_title");
                        String statusLayout = item.getString("status_layout");
                        String thumbnailB = item.getString("status_thumbnail_b");
                        String thumbnailS = item.getString("status_thumbnail_s");
                        String totalLikes = item.getString("total_likes");
                        String totalViewer = item.getString("total_viewer");
                        String categoryName = item.getString("category_name");
                        String alreadyLike = item.getString("already_like");
                        String background = item.getString("quote_bg");
                        String font = item.getString("quote_font");
                        String favourite = item.getString("is_favourite");
                        // The first and last two constructor arguments are empty strings, and
                        // totalViewer is passed before totalLikes, the reverse of the read order.
                        this.fragment.statusList.add(new StatusItem("", statusId, statusType, statusTitle, statusLayout, thumbnailB, thumbnailS, totalViewer, totalLikes, alreadyLike, categoryName, background, font, favourite, "", ""));
                    }
                    // An empty page means there is nothing more to load
                    if (array.length() == 0 && this.fragment.adapter != null) {
                        this.fragment.reachedEnd = true;
                        this.fragment.adapter.hideLoading();
                    }
                    // With no adapter yet, an empty list shows emptyView and leaves reachedEnd
                    // unset, while a non-empty one builds the adapter with the "search_menu" tag
                    // and starts the layout animation.
                    if (this.fragment.adapter == null) {
                        if (this.fragment.statusList.size() == 0) {
                            this.fragment.emptyView.setVisibility(View.VISIBLE);
                        } else {

                            this.fragment.emptyView.setVisibility(View.GONE);
                            this.fragment.adapter = new CategoryAdapter2(this.fragment.getActivity(), this.fragment.statusList, this.fragment.itemListener, "search_menu");
                            this.fragment.recyclerView.setAdapter(this.fragment.adapter);
                            this.fragment.recyclerView.setLayoutAnimation(this.fragment.layoutAnimation);
                        }
                    } else {
                        // Later pages refresh the existing adapter over the grown list.
                        this.fragment.adapter.notifyDataSetChanged();

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse error partway through leaves earlier items in statusList, but no adapter
                // notification runs for them.
                this.fragment.session.showMessage(this.fragment.getResources().getString(R.string.failed_try_again));
            }

        }
        this.fragment.progressBar.setVisibility(View.GONE);
    }

}
