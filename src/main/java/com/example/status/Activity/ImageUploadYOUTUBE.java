/*
 * Lets the user build an image status that carries a YouTube link: pick one image, crop it, enter
 * a title, link and tags, choose a category, image type and languages, then hand everything to a
 * background upload service through an Intent. onCreate binds the views, reads the size limit from
 * the launching Intent and requests the category list over HTTP. Picker and crop results come back
 * through onActivityResult, which sets imagePath. submitForm validates the fields in a fixed order
 * and calls startUploadService. A NameHolder event from the EventBus resets the form through
 * clearForm, and fields such as categoryId, imageType and selectedLanguages are shared state read
 * at submit time.
 */
package com.example.status.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.status.adapter.LanguageAdapter;
import app.status.callback.LanguageListener;
import app.status.model.CategoryItem;
import app.status.model.LanguageItem;
import com.example.status.Service.UIGServiceVideo;
import com.example.status.Util.ApiConstants;
import com.example.status.Util.AppSession;
import com.example.status.Util.EventBusHolder;
import com.example.status.Util.NameHolder;
import com.example.status.Util.RequestSigner;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.hootsuite.nachos.NachoTextView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;
import com.rewardswin.R;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.theartofdev.edmodo.cropper.CropImage;

import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageUploadYOUTUBE extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Passed to the picker in openImagePicker and compared in onActivityResult, so the two must
     * stay the same value to recognise the picker's result.
     */
    private int imagePickerRequestCode = 108;
    /**
     * An empty string means there is no usable image. It holds the picked file path, is replaced
     * by the cropped file's path, and is reset to empty when the file is over the size limit.
     */
    private String imagePath;
    private TextInputEditText titleEditText;
    private TextInputEditText youtubeEditText;
    private NachoTextView tagsTextView;
    private MaterialButton uploadButton;
    private ImageView imageView;
    private MaterialTextView msgTextView;
    private InputMethodManager inputMethodManager;
    private ArrayList<com.nguyenhoanglam.imagepicker.model.Image> selectedImages;
    /**
     * Limit in whole megabytes, read from the launching Intent's "size" extra with a default of 0.
     */
    private int maxSizeMb;
    private String sizeMessage;
    private MaterialToolbar toolbar;
    private LinearLayout adLayout;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    LanguageAdapter adapter;
    List<CategoryItem> categories;
    /**
     * submitForm treats an empty string as no category chosen, and clearForm resets it to empty.
     */
    String categoryId;      // Selected category ID
    /**
     * Holds the chosen type name; the first entry of imageTypeNames is the placeholder that
     * submitForm rejects.
     */
    String imageType;
    String[] imageTypeNames;
    List<LanguageItem> languages;
    /**
     * Joined with commas into the "lang_ids" extra when the form is submitted.
     */
    ArrayList<String> selectedLanguages;
    LanguageListener callbacks;
    Spinner categorySpinner,typeSpinner;

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with ViewPump so view inflation in this screen passes through its
        // interceptors.
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar's up arrow behave exactly like the back button.
        onBackPressed();
        return true;
    }

    @Subscribe
    public void getData(NameHolder event) {
        // Skips the reset if the event arrives before onCreate has bound the views.
        if (titleEditText != null) {
            clearForm();
        }
    }

    // Orientation for image
    int orientation = 0;


    /*Resets the form to its initial state*/
    public void clearForm() {
        // startUploadService hides the button, so it is shown again here to allow another upload.
        uploadButton.setVisibility(View.VISIBLE);
        titleEditText.setText("");
        categoryId = "";
        youtubeEditText.setText(null);
        tagsTextView.setText("");
        imagePath = "";
        // The adapter's selection is cleared as well, so the highlighted language rows match the
        // now empty list.
        selectedLanguages.clear();
        categorySpinner.setSelection(0);
        typeSpinner.setSelection(0);
        if (adapter != null) {
            adapter.clearSelection();
        }

        // Puts the placeholder back in place of the previous preview image.
        com.bumptech.glide.Glide.with(this)
                .load(Integer.valueOf(R.drawable.placeholder_landscape))
                .into(imageView);
        msgTextView.setTextColor(getResources().getColor(R.color.textView_upload));
        msgTextView.setText("");
        msgTextView.setVisibility(View.GONE);
        Toast.makeText(this, getResources().getString(R.string.upload_image), Toast.LENGTH_SHORT).show();
    }

    /*Open Image Picker to select images*/
    public void openImagePicker() {
        // Configured for a single image, browsed by folder, with no camera option.
        ImagePicker.Builder builder = ImagePicker.with(this);
        builder.setFolderMode(true);
        builder.setFolderTitle(getResources().getString(R.string.app_name));
        builder.setImageTitle(getResources().getString(R.string.app_name));
        builder.setToolbarColor("#f20056");
        builder.setStatusBarColor("#f20056");
        builder.setProgressBarColor("#f20056");
        builder.setMultipleMode(false);
        builder.setShowCamera(false);
        builder.setRequestCode(imagePickerRequestCode);
        builder.start();
    }

    /*Verify form and then submit form with image */
    public void submitForm() {
        String title = titleEditText.getText().toString();
        String youtube = youtubeEditText.getText().toString();
        titleEditText.setError(null);

        // The checks run in a fixed order: title, image, category, image type, YouTube link, then
        // network. Only the first failing one is reported.
        if (!title.equals("") && !title.isEmpty()) {
            if (imagePath != null && !imagePath.equals("") && !imagePath.isEmpty()) {
                if (!categoryId.equals("") && !categoryId.isEmpty()) {
                    // Rejects the first entry of imageTypeNames, which is the prompt rather than a
                    // real type.
                    if (!imageType.equals(getResources().getString(R.string.selected_image_type)) && !imageType.isEmpty()) {
                        // Hides the soft keyboard before any message or upload, so it does not
                        // cover the result.
                        titleEditText.clearFocus();
                        inputMethodManager.hideSoftInputFromWindow(titleEditText.getWindowToken(), 0);
                        if (youtube.isEmpty()) {
                            helper.showMessage("Enter Youtube Link");
                        } else if (helper.isNetworkAvailable()) {
                            String tags = "";
                            String languages = "";

                            // Joins the chips with commas and no trailing separator: chips "a",
                            // "b", "c" give "a,b,c", and no chips give "".
                            for (int i = 0; i < tagsTextView.getAllChips().size(); i++) {
                                if (i == 0) {
                                    tags = tags.concat(tagsTextView.getAllChips().get(i).toString());
                                } else {
                                    tags = tags.concat(",").concat(tagsTextView.getAllChips().get(i).toString());
                                }
                            }

                            // Builds the language list the same way, for example ["1","4"] becomes
                            // "1,4".
                            for (int i = 0; i < selectedLanguages.size(); i++) {
                                if (i == 0) {
                                    languages = languages.concat(selectedLanguages.get(i));
                                } else {
                                    languages = languages.concat(",").concat(selectedLanguages.get(i));
                                }
                            }

                            // The user id comes from shared preferences and is null if none was
                            // stored.
                            startUploadService(
                                    helper.pref.getString(helper.prefUserId, null),
                                    categoryId,
                                    languages,
                                    tags,
                                    title,
                                    imagePath,youtube);

                        } else {
                            helper.showMessage(getResources().getString(R.string.internet_connection));
                        }
                    } else {
                        helper.showMessage(getResources().getString(R.string.please_select_image_type));
                    }
                } else {
                    helper.showMessage(getResources().getString(R.string.please_select_category));
                }
            } else {
                helper.showMessage(getResources().getString(R.string.please_select_image));
            }
        } else {
            titleEditText.requestFocus();
            titleEditText.setError(getResources().getString(R.string.please_enter_title));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker branch: it runs only for this screen's request code, a successful result and
        // non-null data.
        if (requestCode == imagePickerRequestCode && resultCode == RESULT_OK && data != null) {
            // Get a list of picked images
            selectedImages = data.getParcelableArrayListExtra("ImagePickerImages");
            if (selectedImages.size() != 0) {
                msgTextView.setVisibility(View.VISIBLE);
                // Only the first picked image is used, which matches the single-image mode set in
                // openImagePicker.
                Uri imageUri = Uri.fromFile(new File(selectedImages.get(0).getPath()));
                imagePath = selectedImages.get(0).getPath();
                // The cast applies to the byte length before the integer division, so the size is
                // truncated to whole megabytes. A 3,040,870-byte file gives 2, which passes a
                // limit of 2.
                int filesize = (int) new File(imagePath).length() / (1024 * 1024);
                if (filesize <= maxSizeMb) {
                    msgTextView.setTextColor(getResources().getColor(R.color.textView_upload));
                    msgTextView.setText(imagePath);
                    // Load image into an ImageView
                    com.bumptech.glide.Glide.with(this)
                            .load(imageUri)
                            .placeholder(R.drawable.placeholder_landscape)
                            .into(imageView);
                    // Opens the crop screen on the picked image; its result returns through the
                    // crop request-code branch below.
                    CropImage.activity(imageUri).start(this);
                } else {
                    // An oversized file clears imagePath so submitForm rejects it, and the message
                    // shows sizeMessage from the launching Intent.
                    imagePath = "";
                    msgTextView.setTextColor(getResources().getColor(R.color.green));
                    msgTextView.setText(sizeMessage);
                }
            }
        }

        // Result of the crop screen
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                // The cropped file's path replaces the original, so the service uploads the
                // cropped image.
                imagePath = resultUri.getPath();
                com.bumptech.glide.Glide.with(this)
                        .load(resultUri)
                        .into(imageView);
                // The message still shows the originally picked path, not the cropped file's path.
                msgTextView.setText(selectedImages.get(0).getPath());
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.getError();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    class RemoveLanguageTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            for (int i = 0; i < selectedLanguages.size(); i++) {
                if (selectedLanguages.get(i).equals(strings[0])) {
                    selectedLanguages.remove(i);
                }
            }
            return selectedLanguages.toString();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

    /*Starts the upload service with the form data*/
    private void startUploadService(final String userId,final String catId,final String langId,final String imgTag,final String imgDesc,final String imgPath,final String youtubevideo) {
        // Sets the shared static upload flag to false and hides the button while the service runs.
        // clearForm shows the button again.
        AppSession.canUpload = false;
        uploadButton.setVisibility(View.GONE);
        // An orientation of 1 maps to "Landscape"; any other value, including the initial 0, maps
        // to "Portrait".
        String layout = (orientation == 1) ? "Landscape" : "Portrait";
        Intent intent = new Intent(ImageUploadYOUTUBE.this, UIGServiceVideo.class);
        // The action string and the extra keys below make up what UIGServiceVideo reads. Renaming
        // any of them on one side breaks the upload.
        intent.setAction("com.uig.action.START");
        intent.putExtra("user_id", userId);
        intent.putExtra("cat_id", catId);
        intent.putExtra("youtube1",youtubevideo);
        intent.putExtra("lang_ids", langId);
        intent.putExtra("image_tags", imgTag);
        intent.putExtra("image_title", imgDesc);
        intent.putExtra("image_layout", layout);
        intent.putExtra("image_file", imgPath);
        // The status type is fixed to "image" for this screen, while the link travels separately
        // in "youtube1".
        intent.putExtra("status_type", "image");
        startService(intent);
    }

    /*Load categories using a post request*/
    public void loadCategories() {
        // Empties the list first so a repeated load does not duplicate categories.
        categories.clear();
        progressBar.setVisibility(View.VISIBLE);
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The RequestSigner fields are turned into a Gson JSON tree, the method name is added, and
        // the whole JSON is Base64-encoded and posted as the "data" parameter.
        // ImageCategoryResponseHandler receives the response asynchronously.
        com.google.gson.JsonObject jsonRequest = (com.google.gson.JsonObject) new com.google.gson.Gson().toJsonTree(new RequestSigner(this));
        jsonRequest.addProperty("method_name", "get_cat_lang_list");
        params.put("data", RequestSigner.encodeBase64(jsonRequest.toString()));
        client.post(ApiConstants.BASE_URL, params, new ImageCategoryResponseHandler(this));
    }

    /**
     * Shared helper for preferences, messages, network checks and ads. It is created and
     * initialised in onCreate before the first use.
     */
    AppSession helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_upload_youtube);
        // Registered so getData receives NameHolder events; onDestroy unregisters it.
        EventBusHolder.getEventBus().register(this);


        // The lists are created before loadCategories and any listener can touch them.
        selectedLanguages = new ArrayList<>();
        categories = new ArrayList<>();
        languages = new ArrayList<>();
        selectedImages = new ArrayList<>();

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        helper = new AppSession(this);
        helper.initialize();
        // Index 0 is the "select a type" prompt, followed by the landscape and portrait names.
        imageTypeNames = new String[]{getResources().getString(R.string.selected_image_type),
                getResources().getString(R.string.landscape),
                getResources().getString(R.string.portrait)};


        callbacks = new YoutubeUploadCallback(this);

        toolbar = (MaterialToolbar) findViewById(R.id.toolbar_image_upload);
        toolbar.setTitle(getResources().getString(R.string.upload_image));
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        adLayout = (LinearLayout) findViewById(R.id.ll_ad_image_upload);
        helper.showBannerAd(adLayout);

        Intent intent = getIntent();
        // With the default of 0, only files under 1 MB pass the check in onActivityResult, because
        // their truncated size is 0.
        maxSizeMb = intent.getIntExtra("size", 0);
        sizeMessage = intent.getStringExtra("size_msg");

        progressBar = (ProgressBar) findViewById(R.id.progressBar_image_upload);
        titleEditText = (TextInputEditText) findViewById(R.id.editText_image_upload);
        youtubeEditText = (TextInputEditText) findViewById(R.id.edittext_youtube);
        categorySpinner = (Spinner) findViewById(R.id.spinner_cat_image_upload);
        typeSpinner = (Spinner) findViewById(R.id.spinner_imageType_upload);
        imageView = (ImageView) findViewById(R.id.imageView_image_upload);
        msgTextView = (MaterialTextView) findViewById(R.id.textView_msg_image_upload);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_image_upload);
        tagsTextView = (NachoTextView) findViewById(R.id.nacho_image_upload);
        uploadButton = (MaterialButton) findViewById(R.id.button_image_upload);
        msgTextView.setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setFocusable(false);

        // Typing a comma ends the current tag and turns it into a chip.
        tagsTextView.addChipTerminator(',', 1);



        imageView.setOnClickListener(new YoutubeImagePickClickListener(this));

        uploadButton.setOnClickListener(new ImageSubmitClickListener(this));

        boolean uploadState = AppSession.canUpload;
        // Categories are requested only when a network is available; otherwise a message is shown
        // and the list stays empty.
        if (helper.isNetworkAvailable()) {
            loadCategories();
        } else {
            helper.showMessage(getResources().getString(R.string.internet_connection));
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity is torn down, so the bus no longer holds this instance
        // or delivers events to its released views.
        EventBusHolder.getEventBus().unregister(this);
        super.onDestroy();
    }
}
