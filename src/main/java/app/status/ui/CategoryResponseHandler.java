/*
 * Handles the HTTP reply for the category list and writes the result into the owning
 * CategoryFragment's fields. On success it parses the body as JSON. A reply with a status key is
 * shown as a server message. Otherwise it appends one CategoryItem per entry of the data array to
 * categoryItems, then either shows the empty view or installs a new CategoryAdapter and layout
 * animation on the recycler view. Both callbacks hide the progress bar. A failed request or
 * malformed JSON shows the generic retry message, but only while the fragment is attached.
 */
package app.status.ui;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import com.example.status.Util.ApiConstants;
import app.status.adapter.CategoryAdapter;
import app.status.model.CategoryItem;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CategoryResponseHandler extends AsyncHttpResponseHandler {
    final CategoryFragment owner;

    CategoryResponseHandler(CategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // When owner.getActivity() is null nothing is parsed or shown, but the progress bar is still hidden
        // below.
        if (owner.getActivity() != null) {
            // new String(byte[]) decodes the body with the platform default charset.
            String response1 = new String(responseBody);
            try {
                JSONObject response = new JSONObject(response1);
                // A status key marks a message reply rather than data: status "-2" goes to
                // showStatusMessage, and any other value goes to showMessage.
                if (response.has(ApiConstants.STATUS_KEY)) {
                    String error = response.getString("status");
                    String msg = response.getString("message");
                    if (error.equals("-2")) {
                        owner.messages.showStatusMessage(msg);
                    } else {
                        owner.messages.showMessage(msg);
                    }
                } else {
                    JSONArray jsonArray = response.getJSONArray(ApiConstants.DATA_KEY);
                    // Items are appended to whatever categoryItems already holds; this handler
                    // never clears the list.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Each field is read with getString, so one missing key throws
                        // JSONException. That ends the loop, keeps the items added so far in the
                        // list, and skips the adapter setup below.
                        String categoryid = jsonObject.getString("cid");
                        String categoryTitle = jsonObject.getString("category_name");
                        String categoryThumb = jsonObject.getString("category_image");
                        String categoryThumbSmall = jsonObject.getString("category_image_thumb");
                        String startColor = jsonObject.getString("start_color");
                        String endColor = jsonObject.getString("end_color");
                        owner.categoryItems.add(new CategoryItem(categoryid, categoryTitle, categoryThumb, categoryThumbSmall, startColor, endColor));
                    }
                    // The size check counts the whole list, not just the items from this reply, so
                    // earlier contents also keep the empty view hidden.
                    if (owner.categoryItems.size() == 0) {
                        owner.emptyView.setVisibility(View.VISIBLE);
                    } else {
                        owner.emptyView.setVisibility(View.GONE);
                        owner.adapter = new CategoryAdapter(owner.getActivity(), owner.categoryItems, "category", owner.screen);
                        owner.recyclerView.setAdapter(owner.adapter);
                        owner.recyclerView.setLayoutAnimation(owner.layoutAnimation);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                owner.messages.showMessage(owner.getResources().getString(R.string.failed_try_again));
            }
        }
        // This runs whether or not the fragment is attached, so the spinner never stays visible
        // after a reply.
        owner.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        owner.progressBar.setVisibility(View.GONE);
        if (owner.getActivity() != null) {
            owner.messages.showMessage(owner.getResources().getString(R.string.failed_try_again));
        }
    }
}
