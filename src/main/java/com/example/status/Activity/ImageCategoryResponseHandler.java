/*
 * Fills the image upload screen from the server's category and language response. A reply carrying
 * a status key is only shown as a message. Otherwise the data object supplies the category list
 * and the language list for the owner's lists, the language recycler and the spinners. It then
 * attaches the spinner listeners that write the chosen category back to the owner. The progress
 * bar is hidden on every outcome.
 */
package com.example.status.Activity;

import android.view.View;
import android.widget.ArrayAdapter;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import app.status.adapter.LanguageAdapter;
import app.status.model.CategoryItem;
import app.status.model.LanguageItem;
import com.example.status.Util.ApiConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ImageCategoryResponseHandler extends AsyncHttpResponseHandler {

    final ImageUploadYOUTUBE owner;

    ImageCategoryResponseHandler(ImageUploadYOUTUBE owner) { this.owner = owner; }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The body is decoded with the platform's default charset.
        String response = new String(responseBody);
        try {
            JSONObject obj = new JSONObject(response);
            // A top-level status key marks an error or notice reply, and that reply carries no
            // data object.
            if (obj.has(ApiConstants.STATUS_KEY)) {
                String status = obj.getString("status");
                String message = obj.getString("message");
                // Status "-2" takes the helper's separate status-message path, and any other
                // status is shown as a plain message.
                if (status.equals("-2")) {
                    owner.helper.showStatusMessage(message);
                } else {
                    owner.helper.showMessage(message);
                }
            } else {
                JSONObject jsonObject = obj.getJSONObject(ApiConstants.DATA_KEY);
                JSONArray jsonArray = jsonObject.getJSONArray("category_list");
                for (int x = 0; x < jsonArray.length(); x++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(x);
                    String id = jsonObject1.getString("cid");
                    String categoryName = jsonObject1.getString("category_name");
                    // Entries are appended to whatever the owner's list already holds, because the
                    // list is never cleared here.
                    owner.categories.add(new CategoryItem(id, categoryName, null, null, "", ""));
                }
                // A placeholder with an empty id is inserted at index 0 after the loop, so the
                // server entries shift up by one and spinner position n maps to categories.get(n).
                owner.categories.add(0, new CategoryItem("", owner.getResources().getString(R.string.selected_category), "", "", "", ""));
                JSONArray jsonArrayLanguage = jsonObject.getJSONArray("language_list");
                for (int x = 0; x < jsonArrayLanguage.length(); x++) {
                    JSONObject jsonObject1 = jsonArrayLanguage.getJSONObject(x);
                    String id = jsonObject1.getString("language_id");
                    String name = jsonObject1.getString("language_name");
                    owner.languages.add(new LanguageItem(id, name, null, null, null));
                }
                // With an empty language list no adapter is created, so owner.adapter keeps its
                // earlier value.
                if (owner.languages.size() != 0) {
                    owner.adapter = new LanguageAdapter(owner, owner.languages, owner.callbacks);
                    owner.recyclerView.setAdapter(owner.adapter);
                }
                // Names are copied in list order, which keeps spinner positions aligned with the
                // categories indexes.
                List<String> CategoryList = new ArrayList<String>();
                for (int i = 0; i < owner.categories.size(); i++) {
                    CategoryList.add(owner.categories.get(i).getCategoryName());
                }
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(owner, android.R.layout.simple_spinner_item, CategoryList);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                owner.categorySpinner.setAdapter(dataAdapter);
                // The type spinner is fed from the owner's imageTypeNames, not from the response.
                ArrayAdapter<String> TypeAdapter = new ArrayAdapter<String>(owner, android.R.layout.simple_spinner_item, owner.imageTypeNames);
                TypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                owner.typeSpinner.setAdapter(TypeAdapter);
                // The listeners are attached only after both adapters are set, and only on a data
                // reply.
                owner.categorySpinner.setOnItemSelectedListener(new ImageCategorySpinnerListener(this));
                owner.typeSpinner.setOnItemSelectedListener(new ImageTypeSpinnerListener(this));
            }
        } catch (JSONException e) {
            // A missing key or malformed JSON ends parsing at that point, so the lists may be left
            // partly filled.
            e.printStackTrace();
            owner.helper.showMessage(owner.getResources().getString(R.string.failed_try_again));
        }
        // This runs after both the message branch and the parse path, so the spinner is hidden
        // whatever the reply was.
        owner.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Network or HTTP failures also hide the progress bar, then show the retry text.
        owner.progressBar.setVisibility(View.GONE);
        owner.helper.showMessage(owner.getResources().getString(R.string.failed_try_again));
    }

}
