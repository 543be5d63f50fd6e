/*
 * Parses the sub-category status list response into StatusItem objects, appends them to
 * host.statusList, and creates or refreshes the host's PortraitAdapter. The first response that
 * brings items builds the adapter, sets it on recyclerView and starts the layout animation; later
 * pages only notify it. An empty page after the adapter exists sets allLoaded, which ScrollLoader
 * reads to stop paging. Failures, server error messages and malformed JSON are reported through
 * host.session, and the progress bar is hidden after both the success and the failure callback.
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

class SubCategoryResponseHandler extends AsyncHttpResponseHandler {

    final SubCategoryFragment host;

    SubCategoryResponseHandler(SubCategoryFragment host) {
        this.host = host;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        host.progressBar.setVisibility(View.GONE);
        // The progress bar is hidden regardless, but the message needs getResources, which works
        // only while the fragment is attached.
        if (host.getActivity() != null) {
            host.session.showMessage(host.getResources().getString(R.string.failed_try_again));
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

        // A detached fragment skips parsing entirely, so a late response leaves statusList and the
        // adapter untouched.
        if (host.getActivity() != null) {
            // The body is decoded with the platform default charset.
            String response = new String(responseBody);
            try {
                JSONObject object = new JSONObject(response);
                // A response with the error key is shown rather than parsed. Status "-2" goes to
                // showStatusMessage; any other status goes to showMessage.
                if (object.has(ApiConstants.STATUS_KEY)) {

                    String status = object.getString("status");
                    String msg = object.getString("message");

                    if (status.equals("-2")) {
                        host.session.showStatusMessage(msg);
                    } else {
                        host.session.showMessage(msg);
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
                        String isFavourite = obj.getString("is_favourite");

                        // Only the id, type, title, layout, both thumbnails and the favourite flag
                        // come from the response. Every other StatusItem constructor argument is
                        // an empty string.
                        StatusItem item = new StatusItem("", id, statusType, statusTitle, statusLayout, statusThumbnailB, statusThumbnailS, "", "", "", "", "", "", isFavourite, "","");
                        host.statusList.add(item);
                    }
                    // An empty first page leaves the adapter null, so allLoaded stays false and
                    // the empty text is shown below instead.
                    if (jsonArray.length() == 0 && host.adapter != null) {
                        host.allLoaded = true;
                        host.adapter.hideLoader();
                    }
                    if (host.adapter == null) {
                        if (host.statusList.size() == 0) {
                            host.emptyText.setVisibility(View.VISIBLE);
                        } else {
                            host.emptyText.setVisibility(View.GONE);
                            host.adapter = new PortraitAdapter(host.getActivity(), host.statusList, host.itemListener, "sub_category");
                            host.recyclerView.setAdapter(host.adapter);
                            host.recyclerView.setLayoutAnimation(host.layoutAnimation);
                        }
                    } else {
                        // notifyDataSetChanged redraws every row, not just the range that was
                        // appended.
                        host.adapter.notifyDataSetChanged();
                    }
                }
            } catch (JSONException e) {
                // A missing key in any item stops the loop partway. Items parsed before it stay in
                // statusList, but the adapter is neither created nor refreshed.
                e.printStackTrace();
                host.session.showMessage(host.getResources().getString(R.string.failed_try_again));
            }
        }

        host.progressBar.setVisibility(View.GONE);
    }
}
