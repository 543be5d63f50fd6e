/*
 * Fills the quote upload screen from the server's category and language response. A status reply
 * is only shown as a message. A data reply fills the owner's category list, its language list and
 * language recycler, and the category spinner, then attaches the category listener. The progress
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

class QuotesCategoryResponseHandler extends AsyncHttpResponseHandler {

    final QuotesUpload owner;

    QuotesCategoryResponseHandler(QuotesUpload owner) { this.owner = owner; }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String response = new String(responseBody);
        try {
            JSONObject obj = new JSONObject(response);
            // A top-level status key means the reply is a notice or error rather than data.
            if (obj.has(ApiConstants.STATUS_KEY)) {
                String status = obj.getString("status");
                String message = obj.getString("message");
                // Status "-2" uses the helper's status-message path, and any other value is shown
                // as a plain message.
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
                    // Appends to the owner's existing list without clearing it first.
                    owner.categories.add(new CategoryItem(id, categoryName, null, null, "", ""));
                }
                // The placeholder with an empty id goes in at index 0 after the loop, so spinner
                // position n lines up with categories.get(n).
                owner.categories.add(0, new CategoryItem("", owner.getResources().getString(R.string.selected_category), "", "", "", ""));

                JSONArray jsonArrayLanguage = jsonObject.getJSONArray("language_list");
                for (int x = 0; x < jsonArrayLanguage.length(); x++) {
                    JSONObject jsonObject1 = jsonArrayLanguage.getJSONObject(x);
                    String id = jsonObject1.getString("language_id");
                    String name = jsonObject1.getString("language_name");
                    owner.languages.add(new LanguageItem(id, name, null, null, null));
                }
                // No adapter is built for an empty language list, so owner.languageAdapter can
                // stay null, and QuotesSubmitResponseHandler checks for that.
                if (owner.languages.size() != 0) {
                    owner.languageAdapter = new LanguageAdapter(owner, owner.languages, owner.languageListener);
                    owner.languageRecyclerView.setAdapter(owner.languageAdapter);
                }
                // The names are copied in the same order as the categories, which keeps spinner
                // positions aligned with list indexes.
                List<String> CategoryList = new ArrayList<String>();
                for (int i = 0; i < owner.categories.size(); i++) {
                    CategoryList.add(owner.categories.get(i).getCategoryName());
                }
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(owner, android.R.layout.simple_spinner_item, CategoryList);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                owner.categorySpinner.setAdapter(dataAdapter);
                // The listener is attached only on a data reply.
                owner.categorySpinner.setOnItemSelectedListener(new QuotesCategorySpinnerListener(this));
            }
        } catch (JSONException e) {
            // Parsing stops at the first missing key or bad value, so the lists may hold partial
            // data.
            e.printStackTrace();
            owner.helper.showMessage(owner.getResources().getString(R.string.failed_try_again));
        }
        // Runs after either branch, so the progress bar is hidden whatever the reply contained.
        owner.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        owner.progressBar.setVisibility(View.GONE);
        owner.helper.showMessage(owner.getResources().getString(R.string.failed_try_again));
    }
}
