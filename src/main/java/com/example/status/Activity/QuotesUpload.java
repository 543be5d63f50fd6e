/*
 * Builds the quote upload form: onCreate finds the views, reads the font file names from the
 * text_font assets folder, prepares the colour dialog and attaches click listeners that each hold
 * this activity, then hands the session helper to loadCategoriesWhenOnline. submitForm reads
 * categoryId, selectedLanguages, selectedColor and selectedFont at the moment of the click, so
 * whatever sets them must do so before then. Validation runs in a fixed order and reports only the
 * first failure; the request is sent only when every check passes.
 */
package com.example.status.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.status.Util.AppSession;
import com.example.status.Util.SignedRequests;
import com.rewardswin.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.status.adapter.LanguageAdapter;
import app.status.callback.LanguageListener;
import app.status.model.CategoryItem;
import app.status.model.LanguageItem;
import top.defaults.colorpicker.ColorPickerView;

/**
 * Uploads a quote status: the quote text with a background colour (from the colour dialog) and a
 * font (cycled through the fonts of assets/text_font), a title, a category and languages. Posts
 * user_quote_upload; QuotesSubmitResponseHandler clears the form when the server took it.
 */
public class QuotesUpload extends UploadFormActivity {
    List<CategoryItem> categories;
    List<LanguageItem> languages;
    LanguageAdapter languageAdapter;
    LanguageListener languageListener;
    RecyclerView languageRecyclerView;
    Spinner categorySpinner;
    /**
     * An empty string means no category is chosen; it starts as "" rather than null so the isEmpty
     * check in submitForm can run.
     */
    String categoryId;
    EditText quoteEditText, titleEditText;
    View submitButton;
    ProgressBar progressBar;
    /**
     * Ids of the chosen languages, sent comma-joined as lang_ids; an empty list blocks submission.
     */
    List<String> selectedLanguages;
    Dialog dialog;
    View backgroundView;
    /**
     * selectedColor is an Android ARGB int for the background; fontIndex is the position of
     * selectedFont within fontNames.
     */
    int selectedColor, fontIndex;
    String[] fontNames;
    String selectedFont;
    AppSession helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes_upload);
        helper = new AppSession(this);
        helper.initialize();
        categories = new ArrayList<>();
        languages = new ArrayList<>();
        selectedLanguages = new ArrayList<>();
        categoryId = "";
        languageListener = new QuotesUploadCallback(this);

        setUpToolbar(R.id.toolbar_quotes_upload, R.string.upload_quotes);
        helper.showBannerAd((LinearLayout) findViewById(R.id.ll_ad_quotes_upload));

        progressBar = findViewById(R.id.progressBar_quotes_upload);
        quoteEditText = findViewById(R.id.editText_quotes_upload);
        titleEditText = findViewById(R.id.editText_title_quotes_upload);
        backgroundView = findViewById(R.id.ll_bg_quotes_upload);
        categorySpinner = findViewById(R.id.spinner_cat_quotes_upload);
        languageRecyclerView = findViewById(R.id.recyclerView_quotes_upload);
        submitButton = findViewById(R.id.button_quotes_upload);
        // Horizontal, so the languages sit in a single scrolling row.
        languageRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // The fonts a quote can take are the files of assets/text_font; the first is the default.
        try {
            // list returns bare file names inside the folder, which is why "text_font/" is
            // prefixed when a typeface is loaded from one.
            fontNames = getAssets().list("text_font");
        } catch (IOException e) {
            // A failed listing leaves an empty array rather than null.
            fontNames = new String[0];
        }
        fontIndex = 0;
        selectedFont = fontNames[0];
        quoteEditText.setTypeface(Typeface.createFromAsset(getAssets(), "text_font/" + selectedFont));

        // The colour dialog: the picker colours the quote's background as it moves.
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_color_picker);
        // The picker is part of the dialog's layout, so it is looked up through the dialog after
        // setContentView, not through the activity.
        ColorPickerView colorPickerView = dialog.findViewById(R.id.colorPicker_quotes_upload);
        colorPickerView.setInitialColor(Color.parseColor("#f20056"));
        colorPickerView.subscribe(new ColorPickerListener(this));
        dialog.findViewById(R.id.button_color_done).setOnClickListener(new DismissDialogClickListener(this));

        findViewById(R.id.button_color_quotes_upload).setOnClickListener(new QuotesDialogClickListener(this));
        findViewById(R.id.button_font_quotes_upload).setOnClickListener(new FontChangeClickListener(this));
        submitButton.setOnClickListener(new QuotesSubmitClickListener(this));

        loadCategoriesWhenOnline(helper);
    }

    /*Load categories and languages using a post request*/
    public void loadCategories() {
        // Cleared before each load so a repeated load does not append a second copy of the
        // categories.
        categories.clear();
        progressBar.setVisibility(View.VISIBLE);
        postCategoryRequest(new QuotesCategoryResponseHandler(this));
    }

    /*Verify the form, then post the quote*/
    public void submitForm() {
        String quote = quoteEditText.getText().toString();
        String title = titleEditText.getText().toString();
        // Old errors are cleared first so that only the field failing this time shows one.
        quoteEditText.setError(null);
        titleEditText.setError(null);
        // Checks run in order quote, title, category, language, network. Whitespace-only text
        // counts as empty, but the untrimmed text is what gets sent.
        if (quote.trim().isEmpty()) {
            quoteEditText.requestFocus();
            quoteEditText.setError(getResources().getString(R.string.please_enter_quote));
        } else if (title.trim().isEmpty()) {
            titleEditText.requestFocus();
            titleEditText.setError(getResources().getString(R.string.please_enter_title));
        } else if (categoryId.isEmpty()) {
            helper.showMessage(getResources().getString(R.string.please_select_category));
        } else if (selectedLanguages.isEmpty()) {
            helper.showMessage(getResources().getString(R.string.please_select_language));
        } else if (!helper.isNetworkAvailable()) {
            helper.showMessage(getResources().getString(R.string.internet_connection));
        } else {
            // Hiding the button while the request runs keeps a second tap from posting the same
            // quote twice.
            submitButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            com.google.gson.JsonObject jsonRequest = SignedRequests.request(this, "user_quote_upload");
            // A missing stored user id is passed on as null.
            jsonRequest.addProperty("user_id", helper.pref.getString(helper.prefUserId, null));
            jsonRequest.addProperty("cat_id", categoryId);
            // For example the ids ["1", "3"] are sent as "1,3".
            jsonRequest.addProperty("lang_ids", android.text.TextUtils.join(",", selectedLanguages));
            jsonRequest.addProperty("quote_title", title);
            jsonRequest.addProperty("quote_text", quote);
            // Drops the alpha byte and writes six upper-case hex digits: 0xFFF20056 becomes
            // "#F20056". If selectedColor was never set it is still 0 and goes out as "#000000".
            jsonRequest.addProperty("quote_bg", String.format("#%06X", 0xFFFFFF & selectedColor));
            jsonRequest.addProperty("quote_font", selectedFont);
            SignedRequests.post(jsonRequest, new QuotesSubmitResponseHandler(this));
        }
    }

    /**
     * Removes one language id off the main thread; List.remove drops the first matching entry and
     * leaves the list unchanged when the id is absent.
     */
    @SuppressLint("StaticFieldLeak")
    class RemoveLanguageTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            // Removes the deselected language id from selectedLanguages.
            selectedLanguages.remove(strings[0]);
            // The result is the list's toString, e.g. "[1, 3]" after removing "2" from ["1", "2",
            // "3"].
            return selectedLanguages.toString();
        }
    }
}
