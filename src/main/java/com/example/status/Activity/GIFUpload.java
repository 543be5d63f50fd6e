/*
 * GIF upload form. onCreate registers on the event bus, binds the form and loads categories
 * through the base class when online. onActivityResult copies the picked GIF to the cache and
 * accepts it only within the size limit. uploadGif checks title, GIF, category and languages in
 * order, then starts UIGService with everything as intent extras. The service's end is reported as
 * a NameHolder event, which resets the form. Shared state runs through gifPath, categoryId,
 * selectedLanguages and the static AppSession.canUpload flag.
 */
package com.example.status.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.status.Service.UIGService;
import com.example.status.Util.AppSession;
import com.example.status.Util.EventBusHolder;
import com.example.status.Util.NameHolder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.hootsuite.nachos.NachoTextView;
import com.rewardswin.R;

import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.status.adapter.LanguageAdapter;
import app.status.callback.LanguageListener;
import app.status.model.CategoryItem;
import app.status.model.LanguageItem;

/**
 * Uploads a GIF status through UIGService (status_type "gif"): title, category, languages, tags
 * and a picked GIF of at most the "size" extra in MB.
 */
public class GIFUpload extends UploadFormActivity implements AdapterView.OnItemSelectedListener {
    AppSession session;
    /**
     * Request code matched in onActivityResult; results with any other code are ignored.
     */
    int gifRequestCode = 110;
    /**
     * Selected language ids as strings; for example ["1","3"] is joined as "1,3" for lang_ids.
     */
    List<String> selectedLanguages;
    List<CategoryItem> categories;
    List<LanguageItem> languages;
    LanguageAdapter languageAdapter;
    LanguageListener languageListener;
    RecyclerView languageRecyclerView;
    Spinner categorySpinner;
    /**
     * An empty string means no category is chosen, and uploadGif refuses to upload.
     */
    String categoryId;
    ProgressBar progressBar;
    private TextInputEditText titleEditText;
    private NachoTextView tagsTextView;
    private ImageView gifView;
    private MaterialTextView messageView;
    private View uploadButton;
    /**
     * Empty until a GIF within the limit has been copied.
     */
    private String gifPath;
    /**
     * Defaults to 0 when the extra is missing; then any GIF of 1 MB or more is rejected.
     */
    private int maxSizeMb;
    private String sizeMessage;

    /*The upload service ended (finished or stopped): the form is ready for the next GIF*/
    @Subscribe
    public void getData(NameHolder event) {
        // The button comes back, and the title, tags and GIF are cleared; the category and the
        // selected languages are kept for the next upload.
        uploadButton.setVisibility(View.VISIBLE);
        titleEditText.setText("");
        tagsTextView.setText("");
        gifPath = "";
        messageView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_upload);
        // Registered here and unregistered in onDestroy, so NameHolder events reach only a live
        // form.
        EventBusHolder.getEventBus().register(this);
        session = new AppSession(this);
        session.initialize();
        selectedLanguages = new ArrayList<>();
        categories = new ArrayList<>();
        languages = new ArrayList<>();
        categoryId = "";
        gifPath = "";
        languageListener = new GifUploadCallback(this);
        maxSizeMb = getIntent().getIntExtra("size", 0);
        sizeMessage = getIntent().getStringExtra("size_msg");

        setUpToolbar(R.id.toolbar_gif_upload, R.string.upload_gif);
        session.showBannerAd((LinearLayout) findViewById(R.id.ll_ad_gif_upload));

        progressBar = findViewById(R.id.progressBar_gif_upload);
        titleEditText = findViewById(R.id.editText_gif_upload);
        tagsTextView = findViewById(R.id.nacho_gif_upload);
        categorySpinner = findViewById(R.id.spinner_cat_gif_upload);
        languageRecyclerView = findViewById(R.id.recyclerView_gif_upload);
        gifView = findViewById(R.id.imageView_gif_upload);
        messageView = findViewById(R.id.textView_msg_gif_upload);
        uploadButton = findViewById(R.id.button_gif_upload);
        languageRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Typing a comma turns the text before it into a tag chip.
        tagsTextView.addChipTerminator(',', 1);
        gifView.setOnClickListener(new StoragePermissionClickListener(this));
        uploadButton.setOnClickListener(new GifUploadClickListener(this));

        // Categories load only when the network is available.
        loadCategoriesWhenOnline(session);
    }

    /*Load categories and languages using a post request*/
    public void loadCategories() {
        // Cleared first so a reload doesn't duplicate entries.
        categories.clear();
        progressBar.setVisibility(View.VISIBLE);
        postCategoryRequest(new GifCategoryResponseHandler(this));
    }

    /**
     * Spinner positions map onto categories index for index, so the spinner's adapter must follow
     * this list's order.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is the placeholder with an empty id.
        categoryId = categories.get(position).getCategoryId();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Clearing it makes uploadGif ask for a category.
        categoryId = "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Proceeds only for this request code with an OK result and a content URI.
        if (requestCode == gifRequestCode && resultCode == RESULT_OK && data != null && data.getData() != null) {
            messageView.setVisibility(View.VISIBLE);
            // Reset before copying, so a failed or oversized pick leaves no stale path.
            gifPath = "";
            try {
                // Copied under a fixed name, so each pick overwrites the previous copy.
                File gif = copyToCache(data.getData(), "upload_gif.gif");
                // Whole megabytes, rounded down, against the server's limit.
                if ((int) (gif.length() / (1024 * 1024)) > maxSizeMb) {
                    // For example, a 5.9 MB file counts as 5 and passes a limit of 5, while a 6.0
                    // MB file counts as 6 and shows sizeMessage instead.
                    messageView.setText(sizeMessage);
                } else {
                    // Accepted: the path is shown and the preview loads from the cache copy.
                    gifPath = gif.getPath();
                    messageView.setText(gifPath);
                    com.bumptech.glide.Glide.with(this).load(Uri.fromFile(gif)).into(gifView);
                }
            } catch (IOException e) {
                // On failure gifPath stays empty, so uploadGif asks for a GIF.
                e.printStackTrace();
                session.showMessage(getResources().getString(R.string.failed_try_again));
            }
        }
    }

    /*Verify the form, then start the upload service*/
    public void uploadGif() {
        String title = titleEditText.getText().toString();
        // Clears any earlier error before the checks run.
        titleEditText.setError(null);
        // Checks stop at the first failure; an empty title hides every later problem.
        if (title.isEmpty()) {
            titleEditText.requestFocus();
            titleEditText.setError(getResources().getString(R.string.please_enter_title));
        } else if (gifPath.isEmpty()) {
            session.showMessage(getResources().getString(R.string.please_select_gif));
        } else if (categoryId.isEmpty()) {
            session.showMessage(getResources().getString(R.string.please_select_category));
        } else if (selectedLanguages.isEmpty()) {
            session.showMessage(getResources().getString(R.string.please_select_language));
        } else if (!session.isNetworkAvailable()) {
            session.showMessage(getResources().getString(R.string.internet_connection));
        } else {
            // Tags are read from the chips and joined with commas for image_tags.
            List<String> tags = chipTexts(tagsTextView);
            // A static flag shared through AppSession, cleared before the service starts.
            AppSession.canUpload = false;
            // Hidden so another tap can't start a second upload until the NameHolder event shows
            // the button again.
            uploadButton.setVisibility(View.GONE);
            Intent intent = new Intent(this, UIGService.class);
            // The start action string handed to UIGService with the extras below.
            intent.setAction("com.uig.action.START");
            intent.putExtra("user_id", session.pref.getString(session.prefUserId, null));
            intent.putExtra("cat_id", categoryId);
            intent.putExtra("lang_ids", android.text.TextUtils.join(",", selectedLanguages));
            intent.putExtra("image_tags", android.text.TextUtils.join(",", tags));
            intent.putExtra("image_title", title);
            // GIFs are always sent with the "Portrait" layout.
            intent.putExtra("image_layout", "Portrait");
            // The cache copy's path, which still exists at this point because the form only clears
            // it after the service ends.
            intent.putExtra("image_file", gifPath);
            intent.putExtra("status_type", "gif");
            startService(intent);
        }
    }

    /**
     * Task that removes one language id from selectedLanguages and returns the list as text; for
     * example ["1","3"] minus "1" gives "[3]".
     */
    @SuppressLint("StaticFieldLeak")
    class RemoveLanguageTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            // Removes the deselected language id from selectedLanguages.
            selectedLanguages.remove(strings[0]);
            return selectedLanguages.toString();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, pairing the register call in onCreate.
        EventBusHolder.getEventBus().unregister(this);
        super.onDestroy();
    }
}
