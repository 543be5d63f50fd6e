/*
 * Fills the video upload screen from the server's category and language response. It fills the
 * owner's category and language lists, then the language recycler and the category and type
 * spinners. It then wires every listener the screen needs: the two spinners, the thumbnail button,
 * the video picker and submit. A status reply only shows its message, and the progress bar is
 * hidden on every outcome.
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

class VideoCategoryResponseHandler extends AsyncHttpResponseHandler {

    final VideoUpload owner;

    VideoCategoryResponseHandler(VideoUpload owner) { this.owner = owner; }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String response = new String(responseBody);
        try {
            JSONObject obj = new JSONObject(response);
            // A top-level status key means a notice or error reply with no data object.
            if (obj.has(ApiConstants.STATUS_KEY)) {
                String status = obj.getString("status");
                String message = obj.getString("message");
                // Status "-2" goes to the helper's status-message path, and anything else to a
                // plain message.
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
                    // The items are added to the owner's existing list, which is not cleared here.
                    owner.categories.add(new CategoryItem(id, categoryName, null, null, "", ""));
                }
                // The placeholder with an empty id is inserted first after the loop, shifting
                // server entries up one, so spinner position n is categories.get(n).
                owner.categories.add(0, new CategoryItem("", owner.getResources().getString(R.string.selected_category), "", "", "", ""));

                JSONArray jsonArrayLanguage = jsonObject.getJSONArray("language_list");
                for (int x = 0; x < jsonArrayLanguage.length(); x++) {
                    JSONObject jsonObject1 = jsonArrayLanguage.getJSONObject(x);
                    String id = jsonObject1.getString("language_id");
                    String name = jsonObject1.getString("language_name");
                    owner.languages.add(new LanguageItem(id, name, null, null, null));
                }
                // An empty language list leaves languageAdapter unset.
                if (owner.languages.size() != 0) {
                    owner.languageAdapter = new LanguageAdapter(owner, owner.languages, owner.languageListener);
                    owner.languageRecyclerView.setAdapter(owner.languageAdapter);
                }

                // The names are copied in list order to keep spinner positions and list indexes
                // aligned.
                List<String> CategoryList = new ArrayList<String>();
                for (int i = 0; i < owner.categories.size(); i++) {
                    CategoryList.add(owner.categories.get(i).getCategoryName());
                }
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(owner, android.R.layout.simple_spinner_item, CategoryList);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                owner.categorySpinner.setAdapter(dataAdapter);

                // The type spinner's entries come from the owner's typeNames, not from the server.
                ArrayAdapter<String> TypeAdapter = new ArrayAdapter<String>(owner, android.R.layout.simple_spinner_item, owner.typeNames);
                TypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                owner.typeSpinner.setAdapter(TypeAdapter);

                // These listeners are set only on a data reply. After a status reply or a parse
                // error, the buttons get no handlers from here, so uploading cannot start.
                owner.categorySpinner.setOnItemSelectedListener(new VideoCategorySpinnerListener(this));
                owner.typeSpinner.setOnItemSelectedListener(new VideoSpinnerListener(this));
                owner.thumbnailButton.setOnClickListener(new VideoPickClickListener(this));
                // The video button goes through a network check and a permission check before the
                // picker opens.
                owner.selectVideoButton.setOnClickListener(new PermissionClickListener(this));
                owner.submitButton.setOnClickListener(new VideoSubmitClickListener(this));
            }
        } catch (JSONException e) {
            // A bad or missing key stops parsing and may leave the lists partly filled.
            e.printStackTrace();
            owner.helper.showMessage(owner.getResources().getString(R.string.failed_try_again));
        }
        // Reached after every branch of the success path.
        owner.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // A network or HTTP failure hides the progress bar and shows the retry text.
        owner.progressBar.setVisibility(View.GONE);
        owner.helper.showMessage(owner.getResources().getString(R.string.failed_try_again));
    }
}
