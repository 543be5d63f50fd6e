/*
 * Parses one page of statuses for the category screen into the fragment's shared item list and
 * adapter. A response carrying a status key is shown as a message; otherwise each entry of the
 * data array becomes a StatusItem appended to the list. The adapter is created on the first
 * non-empty page and only notified afterwards. The progress bar is hidden on success and on
 * failure.
 */
package app.status.ui;

import android.view.View;

import com.example.status.Util.ApiConstants;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import app.status.adapter.CategoryAdapter2;
import app.status.model.StatusItem;
import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class StatusLoadHandler extends AsyncHttpResponseHandler {

    final CategoryStatusFragment owner;

    StatusLoadHandler(CategoryStatusFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        // A detached fragment has no activity, so the response is dropped, though the progress bar
        // is still hidden at the end.
        if (owner.getActivity() != null) {
            String res = new String(response);
            try {
                JSONObject jsonObj = new JSONObject(res);
                // Once the status key is present, "status" and "message" must both exist; a
                // missing one throws JSONException and ends in the failure message below.
                if (jsonObj.has(ApiConstants.STATUS_KEY)) {
                    String status = jsonObj.getString("status");
                    String message = jsonObj.getString("message");
                    if (status.equals("-2")) {
                        owner.helper.showStatusMessage(message);
                    } else {
                        owner.helper.showMessage(message);
                    }
                } else {
                    // Every field is read with getString, so one missing key aborts the rest of
                    // the page. Items already added earlier in the loop stay in the list.
                    JSONArray jsonArray = jsonObj.getJSONArray(ApiConstants.DATA_KEY);

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String statusId = jsonObject.getString("id");

                        String statusType = jsonObject.getString("status_type");

                        String statusTitleValue = jsonObject.getString("status_title");

                        String statusLayout = jsonObject.getString("status_layout");

                        String statusThumbnailBValue = jsonObject.getString("status_thumbnail_b");
                        String statusThumbnailSValue = jsonObject.getString("status_thumbnail_s");

                        String totalLikes = jsonObject.getString("total_likes");

                        String totalViews = jsonObject.getString("total_viewer");

                        String catName = jsonObject.getString("category_name");

                        String alreadyLike = jsonObject.getString("already_like");

                        String qb = jsonObject.getString("quote_bg");
                        String qf = jsonObject.getString("quote_font");

                        String favStatus = jsonObject.getString("is_favourite");

                        // The first slot and the last two slots are left as empty strings for
                        // items loaded here.
                        StatusItem item = new StatusItem("", statusId,
                                statusType,
                                statusTitleValue, statusLayout,
                                statusThumbnailBValue, statusThumbnailSValue,
                                totalViews, totalLikes,
                                alreadyLike, catName, qb, qf, favStatus,
                                "", "");
                        // Items accumulate across pages; this handler never clears the list.
                        owner.items.add(item);
                    }

                    // An empty page means there is nothing more to load
                    if (jsonArray.length() == 0) {
                        // With no adapter yet, an empty first page does not set reachedEnd; the
                        // empty view below is shown instead.
                        if (owner.adapter != null) {
                            owner.reachedEnd = true;
                            owner.adapter.hideLoading();
                        }
                    }

                    // For example, a first page of 10 items creates the adapter over 10 items. A
                    // second page of 10 grows the same list to 20 and only calls
                    // notifyDataSetChanged.
                    if (owner.adapter == null) {
                        if (owner.items.size() == 0) {
                            owner.emptyView.setVisibility(View.VISIBLE);
                        } else {
                            owner.emptyView.setVisibility(View.GONE);

                            owner.adapter = new CategoryAdapter2(owner.getActivity(),
                                    owner.items, owner.itemListener, "sub_category");
                            owner.recyclerView.setAdapter(owner.adapter);
                            owner.recyclerView.setLayoutAnimation(owner.layoutAnimation);
                        }
                    } else {
                        owner.adapter.notifyDataSetChanged();
                    }
                }
            } catch (JSONException exp) {
                exp.printStackTrace();
                owner.helper.showMessage(owner.getResources().getString(R.string
                        .failed_try_again));
            }
        }
        owner.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          byte[] response, Throwable throwable) {
        owner.progressBar.setVisibility(View.GONE);
        // The bar is hidden before the activity check, so a detached fragment still has it hidden
        // but gets no message.
        if (owner.getActivity() != null) {
            owner.helper.showMessage(owner.getResources().getString(R.string.failed_try_again));
        }
    }
}
