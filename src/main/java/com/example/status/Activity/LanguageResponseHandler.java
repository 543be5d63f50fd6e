/*
 * Turns the server's language list into LanguageItem entries on the Language screen, then sets up
 * that screen's buttons, empty view and recycler adapter. Entries whose is_selected is "true" also
 * seed selectedIds, which drives the next/skip toggle here and the comma-separated list later
 * saved by SaveLanguagesClickListener. The handler hands itself to that listener, so the save step
 * reaches the same screen through the language field. Error replies and parse failures go to the
 * screen's helper, and the progress bar is hidden on every path.
 */
package com.example.status.Activity;

import android.view.View;

import app.status.adapter.LanguageAdapter2;
import app.status.model.LanguageItem;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rewardswin.R;

import com.example.status.Util.ApiConstants;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LanguageResponseHandler extends AsyncHttpResponseHandler {

    /**
     * Screen whose lists, views, source string and adapter this handler fills;
     * SaveLanguagesClickListener reads the same screen back through this field.
     */
    final Language language;

    // constructor of this class
    LanguageResponseHandler(Language language) {
        this.language = language;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] responseBody) {

        // on success
        String result = new String(responseBody);
        try {

            // fetching json data
            JSONObject mainJson = new JSONObject(result);

            // if no error in json
            if (!mainJson.has(ApiConstants.STATUS_KEY)) {

                // getJSONArray throws if data is absent or is not an array, which lands in the
                // catch and shows the retry message.
                JSONArray jsonArray = mainJson.getJSONArray(ApiConstants.DATA_KEY);

                // looping through All languages
                for (int j = 0; j < jsonArray.length(); j++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                    // All five keys are read with getString, so one entry missing any of them
                    // throws and ends the loop; items added before it remain in languageItems, but
                    // no adapter is set and the buttons are not configured.
                    String languageId = jsonObject.getString("language_id");
                    String languageName = jsonObject.getString("language_name");
                    String languageImage = jsonObject.getString("language_image");
                    String thumbImg = jsonObject.getString("language_image_thumb");
                    String selectedTag = jsonObject.getString("is_selected");
                    // is_selected arrives as text and only the exact string "true" counts; "True"
                    // or "1" leaves the language unselected.
                    if (selectedTag.equals("true")) {
                        language.selectedIds.add(languageId);
                    }
                    LanguageItem languageItem = new LanguageItem(
                            languageId, languageName, languageImage, thumbImg, selectedTag
                    );

                    // adding languages to language array
                    language.languageItems.add(languageItem);
                }

                // An empty data array shows the empty view and leaves the buttons and adapter
                // untouched.
                if (language.languageItems.size() != 0) {

                    // hiding empty text view
                    language.emptyView.setVisibility(View.GONE);

                    // set visibility of next button
                    if (language.source.equals("welcome")) {

                        // In the welcome flow, no preselected language offers skip instead of
                        // next; for example, two entries marked "true" show next and hide skip.
                        // Other sources always show next and leave skip as it was.
                        if (language.selectedIds.size() == 0) {
                            language.nextButton.setVisibility(View.GONE);
                            language.skipButton.setVisibility(View.VISIBLE);
                        } else {
                            language.nextButton.setVisibility(View.VISIBLE);
                            language.skipButton.setVisibility(View.GONE);
                        }
                    } else {
                        language.nextButton.setVisibility(View.VISIBLE);
                    }

                    // action click on next button
                    language.nextButton.setOnClickListener(new SaveLanguagesClickListener(this));

                    // fetching complete, notify changes to recycler view
                    language.languageAdapter = new LanguageAdapter2(language, language.languageItems, language.listener);
                    language.recyclerView.setAdapter(language.languageAdapter);
                } else {

                    // showing empty text view
                    language.emptyView.setVisibility(View.VISIBLE);
                }
            }

            // if error in json
            else {
                String error = mainJson.getString("status");
                String errorMsg = mainJson.getString("message");
                if (error.equals("-2")) {
                    language.activityHelper.showStatusMessage(errorMsg);
                } else {
                    language.activityHelper.showMessage(errorMsg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            language.activityHelper.showMessage(language.getResources().getString(R.string.failed_try_again));
        }

        // hide progress bar
        language.progressBar.setVisibility(View.GONE);
    }

    /**
     * Network failure: the progress bar is hidden and the retry message shown, with no list,
     * buttons or empty view changed.
     */
    @Override
    public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable e) {

        // hide progress bar
        language.progressBar.setVisibility(View.GONE);
        language.activityHelper.showMessage(language.getResources().getString(R.string.failed_try_again));
    }
}
