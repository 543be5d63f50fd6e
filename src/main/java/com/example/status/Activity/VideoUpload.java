/*
 * The video upload form. onCreate reads the limits from the intent, registers on the event bus and
 * loads categories and languages through UploadFormActivity. A picked video is copied to the cache
 * and checked against size and duration, and its first frame is saved as a JPEG thumbnail; only
 * then are videoPath and thumbnailPath set. submitForm checks title, video, category, languages
 * and type in that order, then starts VideoUploadService with everything as extras and hides the
 * submit button. A NameHolder event from the bus resets the form, and onDestroy unregisters from
 * the bus.
 */
package com.example.status.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.status.Service.VideoUploadService;
import com.example.status.Util.AppSession;
import com.example.status.Util.EventBusHolder;
import com.example.status.Util.NameHolder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.hootsuite.nachos.NachoTextView;
import com.rewardswin.R;

import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.status.adapter.LanguageAdapter;
import app.status.callback.LanguageListener;
import app.status.model.CategoryItem;
import app.status.model.LanguageItem;

/**
 * Uploads a video status through VideoUploadService: title, category, type (layout), languages,
 * tags and a picked MP4 of at most the "size" extra in MB and the "duration" extra in seconds.
 * The service sends it with a thumbnail taken from the video.
 */
public class VideoUpload extends UploadFormActivity {
    /**
     * Cleared at every loadCategories, so a reload starts from an empty list.
     */
    List<CategoryItem> categories;
    List<LanguageItem> languages;
    LanguageAdapter languageAdapter;
    LanguageListener languageListener;
    RecyclerView languageRecyclerView;
    Spinner categorySpinner, typeSpinner;
    String[] typeNames;
    /**
     * Both stay empty until a choice is made; submitForm refuses while either is empty.
     */
    String selectedType, categoryId;
    /**
     * The request code openVideoPicker passes and onActivityResult matches; selectedTypeIndex 1
     * means landscape in submitForm and any other value portrait.
     */
    int selectedTypeIndex, videoRequestCode = 109;
    View thumbnailButton, selectVideoButton, submitButton;
    ProgressBar progressBar;
    /**
     * Ids of the chosen languages, joined with commas for the service.
     */
    List<String> selectedLanguages;
    AppSession helper;
    private TextInputEditText titleEditText;
    private NachoTextView tagsTextView;
    private ImageView thumbnailView;
    private MaterialTextView messageView;
    /**
     * An empty videoPath means no valid video; thumbnailPath is set together with it and keeps the
     * last valid pick.
     */
    private String videoPath, thumbnailPath;
    /**
     * Limits in megabytes and seconds from the extras, 0 when absent, which would reject any video
     * of 1 MB or 1 second and more.
     */
    private int maxSizeMb, maxDuration;
    private String sizeMessage, durationMessage;

    /*The upload service ended (finished or stopped): the form is ready for the next video*/
    @Subscribe
    public void getData(NameHolder event) {
        // Undoes the hiding in submitForm. Title, tags and video are cleared, while category,
        // type, languages and the thumbnail stay.
        submitButton.setVisibility(View.VISIBLE);
        titleEditText.setText("");
        tagsTextView.setText("");
        videoPath = "";
        messageView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_upload);
        // Paired with the unregister in onDestroy; without it no NameHolder event would reach
        // getData.
        EventBusHolder.getEventBus().register(this);
        helper = new AppSession(this);
        helper.initialize();

        categories = new ArrayList<>();
        languages = new ArrayList<>();
        selectedLanguages = new ArrayList<>();
        categoryId = "";
        selectedType = "";
        videoPath = "";
        // Index 0 is the prompt, 1 landscape and 2 portrait; submitForm treats the prompt as no
        // choice.
        typeNames = new String[]{getResources().getString(R.string.selected_video_type),
                getResources().getString(R.string.landscape),
                getResources().getString(R.string.portrait)};
        languageListener = new VideoUploadCallback(this);

        Intent intent = getIntent();
        maxSizeMb = intent.getIntExtra("size", 0);
        maxDuration = intent.getIntExtra("duration", 0);
        sizeMessage = intent.getStringExtra("size_msg");
        durationMessage = intent.getStringExtra("duration_msg");

        setUpToolbar(R.id.toolbar_video_upload, R.string.upload_video);
        helper.showBannerAd((LinearLayout) findViewById(R.id.ll_ad_video_upload));

        progressBar = findViewById(R.id.progressBar_video_upload);
        titleEditText = findViewById(R.id.editText_video_upload);
        tagsTextView = findViewById(R.id.nacho_video_upload);
        categorySpinner = findViewById(R.id.spinner_cat_video_upload);
        typeSpinner = findViewById(R.id.spinner_type_video_upload);
        languageRecyclerView = findViewById(R.id.recyclerView_video_upload);
        thumbnailView = findViewById(R.id.imageView_video_upload);
        // The thumbnail image itself serves as the thumbnail button.
        thumbnailButton = thumbnailView;
        selectVideoButton = findViewById(R.id.button_select_video_upload);
        submitButton = findViewById(R.id.button_video_upload);
        messageView = findViewById(R.id.textView_msg_video_upload);
        languageRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // A comma ends a chip, so typing "love, sad" gives two tags.
        tagsTextView.addChipTerminator(',', 1);

        loadCategoriesWhenOnline(helper);
    }

    /*Load categories and languages using a post request*/
    public void loadCategories() {
        categories.clear();
        progressBar.setVisibility(View.VISIBLE);
        // The handler gets this activity so the reply can fill the lists and spinners.
        postCategoryRequest(new VideoCategoryResponseHandler(this));
    }

    /*Opens the picker for an MP4 video*/
    public void openVideoPicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Only MP4 files are offered by the picker.
        intent.setType("video/mp4");
        startActivityForResult(intent, videoRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled picks and results without a Uri are ignored.
        if (requestCode == videoRequestCode && resultCode == RESULT_OK && data != null && data.getData() != null) {
            messageView.setVisibility(View.VISIBLE);
            // Cleared first so that a pick failing any check leaves no valid video and submitForm
            // refuses until a good one is chosen.
            videoPath = "";
            try {
                // A real file is needed because the retriever and the service work on a path, not
                // a content Uri.
                File video = copyToCache(data.getData(), "upload_video.mp4");
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(video.getPath());
                // The duration comes as a string of milliseconds, or null when the file does not
                // report one.
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                Bitmap frame = retriever.getFrameAtTime();
                // Released once the duration and frame are read; the checks below need only those
                // values.
                retriever.release();
                // Whole megabytes and seconds, rounded down, against the server's limits.
                if ((int) (video.length() / (1024 * 1024)) > maxSizeMb) {
                    messageView.setText(sizeMessage);
                } else if (duration == null || Long.parseLong(duration) / 1000 > maxDuration) {
                    messageView.setText(durationMessage);
                } else if (frame == null) {
                    messageView.setText(getResources().getString(R.string.please_select_video));
                } else {
                    File thumbnail = new File(getCacheDir(), "upload_video_thumbnail.jpg");
                    try (OutputStream out = new FileOutputStream(thumbnail)) {
                        // The thumbnail is written at JPEG quality 90, and only after the size and
                        // duration checks have passed.
                        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                    videoPath = video.getPath();
                    thumbnailPath = thumbnail.getPath();
                    // The message view shows the path of the cached copy as confirmation.
                    messageView.setText(videoPath);
                    thumbnailView.setImageBitmap(frame);
                }
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                helper.showMessage(getResources().getString(R.string.failed_try_again));
            }
        }
    }

    /*Verify the form, then start the upload service*/
    public void submitForm() {
        String title = titleEditText.getText().toString();
        // Clears an error left from an earlier attempt before the checks run again.
        titleEditText.setError(null);
        if (title.isEmpty()) {
            titleEditText.requestFocus();
            titleEditText.setError(getResources().getString(R.string.please_enter_title));
        } else if (videoPath.isEmpty()) {
            helper.showMessage(getResources().getString(R.string.please_select_video));
        } else if (categoryId.isEmpty()) {
            helper.showMessage(getResources().getString(R.string.please_select_category));
        } else if (selectedLanguages.isEmpty()) {
            helper.showMessage(getResources().getString(R.string.please_select_language));
        } else if (selectedType.isEmpty() || selectedType.equals(typeNames[0])) {
            helper.showMessage(getResources().getString(R.string.please_select_video_type));
        } else if (!helper.isNetworkAvailable()) {
            helper.showMessage(getResources().getString(R.string.internet_connection));
        } else {
            // Tags are read only once every check has passed.
            List<String> tags = chipTexts(tagsTextView);
            AppSession.canUpload = false;
            // Hidden so the form cannot be sent twice; the NameHolder event shows it again.
            submitButton.setVisibility(View.GONE);
            Intent intent = new Intent(this, VideoUploadService.class);
            intent.setAction("com.vu.action.START");
            intent.putExtra("user_id", helper.pref.getString(helper.prefUserId, null));
            intent.putExtra("cat_id", categoryId);
            // Only index 1 sends "Landscape"; index 2 sends "Portrait".
            intent.putExtra("videoType", selectedTypeIndex == 1 ? "Landscape" : "Portrait");
            intent.putExtra("video_title", title);
            intent.putExtra("video_local", videoPath);
            intent.putExtra("video_thumbnail", thumbnailPath);
            // For example, language ids 3 and 7 become "3,7"; the tags are joined the same way.
            intent.putExtra("lang_ids", android.text.TextUtils.join(",", selectedLanguages));
            intent.putExtra("video_tags", android.text.TextUtils.join(",", tags));
            startService(intent);
        }
    }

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
        // After this the bus no longer delivers NameHolder events to the destroyed screen.
        EventBusHolder.getEventBus().unregister(this);
        super.onDestroy();
    }
}
