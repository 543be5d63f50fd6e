/*
 * Fetches the content-language list and lets the user check languages, keeping the checked ids in
 * selectedIds. onCreate binds the views and, when online, posts the "language_list" request.
 * LanguageResponseHandler fills the list, while LanguageSelectionCallback and RemoveLanguageTask
 * keep selectedIds current. Next and Skip start hidden, and on the welcome flow Skip shows again
 * once no id is left selected. goNext leaves for SplashScreen.
 */
package com.example.status.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.status.Util.AppSession;
import com.example.status.Util.SignedRequests;
import com.google.gson.JsonObject;
import com.rewardswin.R;

import java.util.ArrayList;
import java.util.List;

import app.status.adapter.LanguageAdapter2;
import app.status.callback.LanguageListener;
import app.status.model.LanguageItem;

/**
 * The content languages from the server, to check several; SaveLanguagesClickListener stores the
 * chosen ids. Opened with extra "type": "welcome" (first launch, then on to SplashScreen),
 * "setting" or "menu" (back to the caller).
 */
public class Language extends FontActivity {
    /**
     * The "type" extra; the caller must set it, since onCreate and RemoveLanguageTask call equals
     * on it.
     */
    String source;
    /**
     * Changed by the selection listener and, for removals, by RemoveLanguageTask on its background
     * thread.
     */
    List<String> selectedIds = new ArrayList<>();
    String selectedLanguages = "";
    View nextButton, skipButton, emptyView;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    LanguageAdapter2 languageAdapter;
    List<LanguageItem> languageItems = new ArrayList<>();
    LanguageListener listener;
    AppSession activityHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        activityHelper = new AppSession(this);
        source = getIntent().getStringExtra("type");
        listener = new LanguageSelectionCallback(this);

        nextButton = findViewById(R.id.button_continue_language);
        skipButton = findViewById(R.id.button_skip_language);
        emptyView = findViewById(R.id.textView_noData_language);
        progressBar = findViewById(R.id.progressBar_language);
        recyclerView = findViewById(R.id.recyclerView_language);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        View backButton = findViewById(R.id.imageView_back_language);
        // On the welcome flow there is no earlier screen to go back to, so the arrow is hidden.
        backButton.setVisibility(source.equals("welcome") ? View.GONE : View.VISIBLE);
        backButton.setOnClickListener(new LanguageBackClickListener(this));
        // Skip is wired to LanguageNextClickListener, and nextButton gets no listener in this
        // class.
        skipButton.setOnClickListener(new LanguageNextClickListener(this));
        // Both start hidden, and RemoveLanguageTask makes Skip visible again on the welcome flow.
        nextButton.setVisibility(View.GONE);
        skipButton.setVisibility(View.GONE);

        // When offline, the empty view and a message are shown instead, and no retry is made here.
        if (activityHelper.isNetworkAvailable()) {
            loadLanguages();
        } else {
            emptyView.setVisibility(View.VISIBLE);
            activityHelper.showMessage(getResources().getString(R.string.internet_connection));
        }
    }

    /** Posts "language_list" with the ids chosen before; LanguageResponseHandler fills the list. */
    private void loadLanguages() {
        progressBar.setVisibility(View.VISIBLE);
        JsonObject request = SignedRequests.request(this, "language_list");
        // Sends the ids saved earlier, or an empty string when none are stored.
        request.addProperty("lang_ids", activityHelper.pref.getString(activityHelper.prefLangIds, ""));
        SignedRequests.post(request, new LanguageResponseHandler(this));
    }

    /** Goes on from the welcome flow to SplashScreen. */
    void goNext() {
        // finish() takes this screen off the back stack, so going back from SplashScreen does not
        // return here.
        startActivity(new Intent(this, SplashScreen.class));
        finish();
    }

    /** Takes a deselected id out of selectedIds; on the welcome flow Skip shows when none is left. */
    @SuppressLint("StaticFieldLeak")
    class RemoveLanguageTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            // ArrayList.remove(Object) takes out only the first equal id; an id that is not
            // present leaves the list unchanged.
            selectedIds.remove(strings[0]);
            return selectedIds.toString();
        }

        @Override
        protected void onPostExecute(String s) {
            // onPostExecute runs on the main thread, so it may change the buttons. The setting and
            // menu flows leave them as they are.
            if (source.equals("welcome") && selectedIds.isEmpty()) {
                nextButton.setVisibility(View.GONE);
                skipButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
