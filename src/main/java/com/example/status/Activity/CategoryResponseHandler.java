/*
 * Handles the server reply that lists categories and languages for ImageUpload. A reply with a
 * status key is shown as a message; otherwise the lists are filled and the language list, category
 * spinner and type spinner get their adapters. The two spinner listeners are then given this
 * handler, and reach ImageUpload through its upload field. The progress bar is hidden on every
 * path, including parse errors and network failure.
 */
package com.example.status.Activity;

import android.view.View;
import android.widget.ArrayAdapter;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.status.Util.ApiConstants;
import app.status.model.CategoryItem;
import app.status.model.LanguageItem;
import app.status.adapter.LanguageAdapter;

class CategoryResponseHandler extends AsyncHttpResponseHandler {
    final ImageUpload upload;

    CategoryResponseHandler(ImageUpload upload) {
        this.upload = upload;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] responseBody) {
        // The body is decoded with the platform default charset, as new String(byte[]) does.
        String response = new String(responseBody);
        try {
            JSONObject jsonObject = new JSONObject(response);

            // Any reply carrying the status key is treated as a notice: status "-2" goes to
            // showStatusMessage, any other value to showMessage, and no list or adapter is
            // touched.
            if (jsonObject.has(ApiConstants.STATUS_KEY)) {
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");
                if (status.equals("-2"))
                    upload.helper.showStatusMessage(message);
                else
                    upload.helper.showMessage(message);
            } else {
                // A missing data object or missing list key throws JSONException and skips
                // everything below, including adapter setup.
                JSONObject dataObjects = jsonObject.getJSONObject(ApiConstants.DATA_KEY);
                JSONArray category_list = dataObjects.getJSONArray("category_list");
                for (int j = 0; j < category_list.length(); j++) {
                    JSONObject categoryObject = category_list.getJSONObject(j);
                    String cid = categoryObject.getString("cid");
                    String category_name = categoryObject.getString("category_name");
                    // Items are appended after whatever categories already holds; the list is not
                    // cleared here.
                    upload.categories.add(new CategoryItem(cid, category_name, null, null, "", ""));
                }
                // The placeholder is inserted at index 0 after the loop, so real categories shift
                // up by one. Example: with A and B the list becomes [placeholder, A, B], and
                // spinner position 1 maps to A. The placeholder's empty id is what position 0
                // stores as categoryId.
                upload.categories.add(0, new CategoryItem("", upload.getResources().getString(R.string.selected_category), "", "", "", ""));
                JSONArray language_list = dataObjects.getJSONArray("language_list");
                for (int j = 0; j < language_list.length(); j++) {
                    JSONObject categoryObject = language_list.getJSONObject(j);
                    String language_id = categoryObject.getString("language_id");
                    String category_name = categoryObject.getString("language_name");
                    upload.languages.add(new LanguageItem(language_id, category_name, null, null, null));
                }
                // With an empty language_list, no LanguageAdapter is created and languageRecyclerView keeps
                // its previous adapter.
                if (upload.languages.size() != 0) {
                    upload.languageAdapter = new LanguageAdapter(upload, upload.languages, upload.languageListener);
                    upload.languageRecyclerView.setAdapter(upload.languageAdapter);
                }
                // Names are built in the same order as categories. CategorySpinnerListener
                // can then index that list by spinner position.
                List<String> spinnerArrayName = new ArrayList<String>();
                // Walks categories after the placeholder insert, so the names line up one to one
                // with category positions.
                for (int j = 0; j < upload.categories.size(); j++) {
                    spinnerArrayName.add(upload.categories.get(j).getCategoryName());
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(upload, android.R.layout.simple_spinner_item, spinnerArrayName);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                upload.categorySpinner.setAdapter(adapter);

                // The type spinner shows the fixed typeNames array held by ImageUpload, not data
                // from this reply.
                ArrayAdapter<String> adapters = new ArrayAdapter<String>(upload, android.R.layout.simple_spinner_item, upload.typeNames);
                adapters.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                upload.typeSpinner.setAdapter(adapters);
                // Listeners are attached only after both adapters are set, so a selection always
                // finds a filled categories list.
                upload.categorySpinner.setOnItemSelectedListener(new CategorySpinnerListener(this));
                upload.typeSpinner.setOnItemSelectedListener(new TypeSpinnerListener(this));
            }
        } catch (JSONException e) {
            // On a parse error, lists may already be partly filled from earlier items; only a
            // generic failure message is shown.
            e.printStackTrace();
            upload.helper.showMessage(upload.getResources().getString(R.string.failed_try_again));
        }
        upload.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {
        // Network or HTTP failure: nothing is parsed and the lists stay unchanged.
        upload.progressBar.setVisibility(View.GONE);
        upload.helper.showMessage(upload.getResources().getString(R.string.failed_try_again));
    }
}
