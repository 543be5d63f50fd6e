/*
 * Turns CategoryHostFragment's category list reply into CategoryItems, appends them to the
 * fragment's categories list and puts a new HomeCategoryAdapter on its recycler view. A reply with
 * a top-level status key is shown as a message instead. The progress bar is hidden on every
 * outcome, including when the fragment has detached.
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

import app.status.adapter.HomeCategoryAdapter;
import app.status.model.CategoryItem;

class CategoriesResponseHandler extends AsyncHttpResponseHandler {
    final CategoryHostFragment owner;
    CategoriesResponseHandler(CategoryHostFragment owner) {
        this.owner = owner;

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        if (owner.getActivity() != null) {

            String response = new String(bytes);
            try {
                JSONObject object = new JSONObject(response);
                if (object.has(ApiConstants.STATUS_KEY)) {
                    String resStatus = object.getString("status");
                    String resMsg = object.getString("message");
                    if (resStatus.equals("-2")) {
                        owner.messenger.showStatusMessage(resMsg);
                    } else {
                        owner.messenger.showMessage(resMsg);
                    }
                } else {
                    // Every entry must carry all six fields. One missing field throws partway
                    // through, leaving the earlier entries in the list and no new adapter
                    // installed.
                    JSONArray jsonArray = object.getJSONArray(ApiConstants.DATA_KEY);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String catId = jsonObject.getString("cid");
                        String categoryName = jsonObject.getString("category_name");
                        String sliderImage = jsonObject.getString("category_image");
                        String sliderImageL = jsonObject.getString("category_image_thumb");
                        String sColor = jsonObject.getString("start_color");
                        String eColor = jsonObject.getString("end_color");

                        CategoryItem item = new CategoryItem(catId, categoryName, sliderImage, sliderImageL, sColor, eColor);
                        // Items are appended and the list is not cleared here, so a second
                        // successful reply adds to what an earlier one loaded.
                        owner.categories.add(item);
                    }

                    // trailing "view all" entry after the fetched categories
                    owner.categories.add(owner.categories.size(), new CategoryItem("", owner.getResources().getString(R.string.view_all), "no", "no","",""));


                    // A new adapter is built on each success over the whole list, so five fetched
                    // categories give six items including the view-all entry.
                    owner.adapter = new HomeCategoryAdapter(owner.getActivity(), owner.categories,"",owner.itemListener);
                    owner.recyclerView.setAdapter(owner.adapter);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Parse failures show the generic retry message, and the bar is hidden below.
                owner.messenger.showMessage(owner.getResources().getString(R.string.failed_try_again));
            }
        }

        owner.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
        // On failure the bar is hidden first, and the message is shown only while the fragment is
        // attached.
        owner.progressBar.setVisibility(View.GONE);
        if (owner.getActivity() != null) {
            owner.messenger.showMessage(owner.getResources().getString(R.string.failed_try_again));
        }
    }
}
