/*
 * Parses the reply to GIFUpload's category request and fills that screen's lists. A reply with the
 * status key goes to the session's reply message. Otherwise the data object's category_list and
 * language_list are appended to the owner's categories and languages. After that it builds the
 * language adapter and the category spinner, and GIFUpload itself receives the spinner selections.
 * The progress bar is hidden on every path: success, JSON failure or HTTP failure.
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

/**
 * Loads categories and languages for GIFUpload and fills its category spinner and language list.
 */
class GifCategoryResponseHandler extends AsyncHttpResponseHandler {

    final GIFUpload owner;

    GifCategoryResponseHandler(GIFUpload owner) { this.owner = owner; }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Decodes the body with the platform default charset before any JSON parsing.
        String response = new String(responseBody);
        try {
            JSONObject obj = new JSONObject(response);
            // A status key marks a server message rather than data, so no list or spinner is
            // touched in that case.
            if (obj.has(ApiConstants.STATUS_KEY)) {
                owner.session.showReplyMessage(obj);
            } else {
                JSONObject jsonObject = obj.getJSONObject(ApiConstants.DATA_KEY);
                JSONArray jsonArray = jsonObject.getJSONArray("category_list");
                for (int x = 0; x < jsonArray.length(); x++) {
                    JSONObject category = jsonArray.getJSONObject(x);
                    // Only the id and name are filled, and the spinner below uses only the name.
                    owner.categories.add(new CategoryItem(category.getString("cid"), category.getString("category_name"), null, null, "", ""));
                }
                // The placeholder at index 0 has an empty id.
                owner.categories.add(0, new CategoryItem("", owner.getResources().getString(R.string.selected_category), "", "", "", ""));
                JSONArray jsonArrayLanguage = jsonObject.getJSONArray("language_list");
                for (int x = 0; x < jsonArrayLanguage.length(); x++) {
                    JSONObject language = jsonArrayLanguage.getJSONObject(x);
                    owner.languages.add(new LanguageItem(language.getString("language_id"), language.getString("language_name"), null, null, null));
                }
                // With an empty language list the recycler view gets no new adapter, and
                // languageAdapter keeps its earlier value.
                if (owner.languages.size() != 0) {
                    owner.languageAdapter = new LanguageAdapter(owner, owner.languages, owner.languageListener);
                    owner.languageRecyclerView.setAdapter(owner.languageAdapter);
                }
                // Names are read after the placeholder is inserted, so spinner row n matches
                // categories.get(n). For example, with two server categories, row 0 is the
                // placeholder and rows 1 and 2 are those categories.
                List<String> categoryNames = new ArrayList<String>();
                for (int i = 0; i < owner.categories.size(); i++) {
                    categoryNames.add(owner.categories.get(i).getCategoryName());
                }
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(owner, android.R.layout.simple_spinner_item, categoryNames);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                owner.categorySpinner.setAdapter(dataAdapter);
                // The row index the listener receives is also the index into owner.categories.
                owner.categorySpinner.setOnItemSelectedListener(owner);
            }
        } catch (JSONException e) {
            // A missing key or malformed JSON ends up here, and any entries added before the
            // failing one stay in the lists.
            e.printStackTrace();
            owner.session.showMessage(owner.getResources().getString(R.string.failed_try_again));
        }
        // This line runs after either branch and after the catch, so the spinner never stays on
        // screen.
        owner.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        owner.progressBar.setVisibility(View.GONE);
        owner.session.showMessage(owner.getResources().getString(R.string.failed_try_again));
    }
}
