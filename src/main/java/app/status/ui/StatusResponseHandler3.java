/*
 * Parses the server reply for a paged status list and appends its entries to the fragment's
 * statuses list. A reply that carries a status key is a server message and is shown through the
 * session, with "-2" going to the separate status-message display. Otherwise each data entry
 * becomes a StatusItem with only the id, type, title, layout, thumbnails and favourite flag
 * filled. The first non-empty reply creates the adapter and attaches it with the layout animation,
 * and later replies only notify it. Both callbacks hide the progress bar whether or not the
 * fragment is attached.
 */
package app.status.ui;

import android.view.View;

import com.example.status.Util.ApiConstants;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.status.adapter.PortraitAdapter;
import app.status.model.StatusItem;

class StatusResponseHandler3 extends AsyncHttpResponseHandler {

    final RelatedStatusFragment fragment;

    StatusResponseHandler3(RelatedStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

        fragment.progressBar.setVisibility(View.GONE);
        // The message is shown only while attached, because getResources needs an attached
        // fragment.
        if (fragment.getActivity() != null) {
            fragment.session.showMessage(fragment.getResources().getString(R.string.failed_try_again));
        }

    }

    @Override
    public void onSuccess(int i,Header[] headers,byte[] bytes){

        if (fragment.getActivity() != null) {

            // The bytes are decoded with the platform default charset.
            String response = new String(bytes);

            try {

                JSONObject json = new JSONObject(response);

                if (json.has(ApiConstants.STATUS_KEY)) {

                    String status = json.getString("status");
                    String msg = json.getString("message");

                    if (status.equals("-2"))
                        fragment.session.showStatusMessage(msg);
                    else
                        fragment.session.showMessage(msg);
                }

                else {

                    // A missing or non-array data entry throws a JSONException, which ends in the
                    // failure message below.
                    JSONArray jsonArray = json.getJSONArray(ApiConstants.DATA_KEY);

                    for (int j = 0; j < jsonArray.length(); j++) {

                        JSONObject object = jsonArray.getJSONObject(j);

                        String id = object.getString("id");
                        String statusType = object.getString("status_type");
                        String statusTitle = object.getString("status_title");
                        String layout = object.getString("status_layout");
                        String thumbnailB = object.getString("status_thumbnail_b");
                        String thumbnailS = object.getString("status_thumbnail_s");
                        String isFav = object.getString("is_favourite");

                        // Fields the reply does not carry are passed as empty strings.
                        fragment.statuses.add(new StatusItem("",id,statusType,statusTitle,layout,
                                thumbnailB,thumbnailS,"","","","","","",
                                isFav,"",""));
                    }

                    // An empty page when an adapter already exists sets the fragment's loading
                    // flag and hides the adapter's loader.
                    if (jsonArray.length() == 0) {
                        if (fragment.adapter != null) {
                            fragment.loading = true;
                            fragment.adapter.hideLoader();
                        }
                    }

                    // If the first reply is empty, only the title view is shown and the adapter
                    // stays null, so the next non-empty reply still creates it.
                    if (fragment.adapter == null) {
                        // first time data loading and set adapter to recycler view
                        if (fragment.statuses.size() == 0)
                            fragment.titleView.setVisibility(View.VISIBLE);
                        else {
                            fragment.titleView.setVisibility(View.GONE);
                            // The adapter wraps the fragment's own statuses list, which is why
                            // later pages need only notifyDataSetChanged.
                            fragment.adapter = new PortraitAdapter(fragment.getActivity(), fragment.statuses,
                                    fragment.messenger, "sub_category");
                            fragment.recyclerView.setAdapter(fragment.adapter);
                            fragment.recyclerView.setLayoutAnimation(fragment.layoutAnimation);
                        }

                    } else {
                        // other times data loading
                        fragment.adapter.notifyDataSetChanged();
                    }

                }

            } catch (JSONException e) {
                // Items added before the entry that failed to parse stay in the list.
                e.printStackTrace();
                fragment.session.showMessage(fragment.getResources().getString(R.string.failed_try_again));
            }
        }
        // Runs even when the fragment is detached, so the progress bar never stays visible after a
        // reply.
        fragment.progressBar.setVisibility(View.GONE);
    }
}
