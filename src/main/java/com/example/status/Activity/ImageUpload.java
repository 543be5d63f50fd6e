/*
 * Image upload form. onCreate binds the views and starts the category load, and
 * CategoryResponseHandler fills categories and languages. The language listener and
 * RemoveLanguageTask keep selectedLanguages current. onActivityResult turns a picker result into a
 * crop request, and the crop result into imagePath. submitForm validates in a fixed order and
 * hands everything to UIGService as intent extras. A NameHolder event on the event bus resets the
 * form. The bus registration in onCreate is paired with the unregister in onDestroy.
 */
package com.example.status.Activity;

import android.annotation.SuppressLint;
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
import com.example.status.Service.UIGService;
import com.example.status.Util.AppSession;
import com.example.status.Util.EventBusHolder;
import com.example.status.Util.NameHolder;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.hootsuite.nachos.NachoTextView;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;
import com.rewardswin.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads an image status through UIGService (status_type "image"): title, category, image type
 * (layout), languages, tags and a picked, cropped image of at most the "size" extra in MB. The
 * twin of ImageUploadYOUTUBE without the YouTube link.
 */
public class ImageUpload extends UploadFormActivity {
    /**
     * Passed to the picker and matched in onActivityResult, which tells the picker result apart
     * from the crop result.
     */
    private int pickerRequestCode = 108;
    /**
     * Upload source. It is set from the pick, replaced by the cropped file, and emptied when the
     * file is too large or the form is reset. It stays null until the first pick, which submitForm
     * checks for.
     */
    private String imagePath;
    private TextInputEditText titleEditText;
    private NachoTextView tagsTextView;
    private MaterialButton uploadButton;
    private ImageView imageView;
    private MaterialTextView messageView;
    private InputMethodManager inputMethodManager;
    private ArrayList<com.nguyenhoanglam.imagepicker.model.Image> pickedImages;
    /**
     * Taken from the "size" extra and 0 when absent. A limit of 0 still admits files under 1 MB,
     * because the size is rounded down.
     */
    private int maxSizeMb;
    /**
     * Shown in place of the path when a file is too large; it is null if the "size_msg" extra is
     * missing.
     */
    private String sizeMessage;
    private MaterialToolbar toolbar;
    private LinearLayout adContainer;
    ProgressBar progressBar;
    RecyclerView languageRecyclerView;
    LanguageAdapter languageAdapter;
    /**
     * Filled by CategoryResponseHandler and cleared at the start of each loadCategories call.
     */
    List<CategoryItem> categories;
    /**
     * Empty means no category is chosen, and submitForm refuses to go on while it is empty.
     */
    String categoryId;
    String imageType;
    /**
     * Spinner labels in the fixed order placeholder, landscape, portrait. Because of that order,
     * row 1 gives orientation 1 and the Landscape layout.
     */
    String[] typeNames;
    List<LanguageItem> languages;
    /**
     * Ids joined with commas into lang_ids on submit. RemoveLanguageTask changes this list from
     * its background thread.
     */
    ArrayList<String> selectedLanguages;
    LanguageListener languageListener;
    Spinner categorySpinner, typeSpinner;
    // The chosen image type's row: 1 is Landscape, anything else Portrait.
    int orientation = 0;
    /**
     * Session helper for messages, network checks, the stored user id and the banner ad. onCreate
     * calls initialize() right after creating it.
     */
    AppSession helper;

    /**
     * Bus handler: a NameHolder event clears the form, but only once titleEditText is bound,
     * because registration happens in onCreate before findViewById.
     */
    @Subscribe
    public void getData(NameHolder event) {
        if (titleEditText != null) {
            clearForm();
        }
    }

    /*Resets the form to its initial state*/
    public void clearForm() {
        // Shows the upload button again, which startUploadService hid.
        uploadButton.setVisibility(View.VISIBLE);
        titleEditText.setText("");
        categoryId = "";
        tagsTextView.setText("");
        imagePath = "";
        selectedLanguages.clear();
        // Row 0 is the placeholder in both spinners.
        categorySpinner.setSelection(0);
        typeSpinner.setSelection(0);
        if (languageAdapter != null) {
            languageAdapter.clearSelection();
        }
        // Puts the placeholder picture back in place of the last preview.
        com.bumptech.glide.Glide.with(this)
                .load(Integer.valueOf(R.drawable.placeholder_landscape))
                .into(imageView);
        messageView.setTextColor(getResources().getColor(R.color.textView_upload));
        messageView.setText("");
        messageView.setVisibility(View.GONE);
        Toast.makeText(this, getResources().getString(R.string.upload_image), Toast.LENGTH_SHORT).show();
    }

    /*Open Image Picker to select an image*/
    public void openImagePicker() {
        // Single selection from the gallery, without the camera option; the result comes back to
        // onActivityResult under pickerRequestCode.
        ImagePicker.Builder builder = ImagePicker.with(this);
        builder.setFolderMode(true);
        builder.setFolderTitle(getResources().getString(R.string.app_name));
        builder.setImageTitle(getResources().getString(R.string.app_name));
        builder.setToolbarColor("#f20056");
        builder.setStatusBarColor("#f20056");
        builder.setProgressBarColor("#f20056");
        builder.setMultipleMode(false);
        builder.setShowCamera(false);
        builder.setRequestCode(pickerRequestCode);
        builder.start();
    }

    /*Verify form and then submit form with image*/
    public void submitForm() {
        // Checks run in order and stop at the first failure: title, image, category, image type,
        // then network. Each tap shows only one message.
        String title = titleEditText.getText().toString();
        // Clears an earlier error so only the current failure is marked.
        titleEditText.setError(null);
        if (title.isEmpty()) {
            titleEditText.requestFocus();
            titleEditText.setError(getResources().getString(R.string.please_enter_title));
        } else if (imagePath == null || imagePath.isEmpty()) {
            helper.showMessage(getResources().getString(R.string.please_select_image));
        } else if (categoryId.isEmpty()) {
            helper.showMessage(getResources().getString(R.string.please_select_category));
        } else if (imageType.isEmpty() || imageType.equals(getResources().getString(R.string.selected_image_type))) {
            helper.showMessage(getResources().getString(R.string.please_select_image_type));
        } else if (!helper.isNetworkAvailable()) {
            helper.showMessage(getResources().getString(R.string.internet_connection));
        } else {
            // Hides the keyboard before the upload button disappears.
            titleEditText.clearFocus();
            inputMethodManager.hideSoftInputFromWindow(titleEditText.getWindowToken(), 0);
            // The tags are the chip texts, joined with commas like the language ids; an empty list
            // gives an empty string.
            List<String> tags = chipTexts(tagsTextView);
            // The user id comes from preferences and is null when none is stored.
            startUploadService(helper.pref.getString(helper.prefUserId, null), categoryId,
                    android.text.TextUtils.join(",", selectedLanguages), android.text.TextUtils.join(",", tags), title, imagePath);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requires an OK result with an intent; a cancelled pick leaves the form unchanged.
        if (requestCode == pickerRequestCode && resultCode == RESULT_OK && data != null) {
            pickedImages = data.getParcelableArrayListExtra("ImagePickerImages");
            // An empty list leaves the current image and path untouched.
            if (pickedImages.size() != 0) {
                messageView.setVisibility(View.VISIBLE);
                Uri imageUri = Uri.fromFile(new File(pickedImages.get(0).getPath()));
                imagePath = pickedImages.get(0).getPath();
                // Whole megabytes, rounded down, as in ImageUploadYOUTUBE.
                int filesize = (int) new File(imagePath).length() / (1024 * 1024);
                // Example with a limit of 3: a 3.9 MB file counts as 3 and passes, while a 4.0 MB
                // file counts as 4 and is refused.
                if (filesize <= maxSizeMb) {
                    messageView.setTextColor(getResources().getColor(R.color.textView_upload));
                    messageView.setText(imagePath);
                    com.bumptech.glide.Glide.with(this)
                            .load(imageUri)
                            .placeholder(R.drawable.placeholder_landscape)
                            .into(imageView);
                    // The preview shows the uncropped pick until the crop result replaces it, and
                    // cropping starts at once.
                    CropImage.activity(imageUri).start(this);
                } else {
                    // Emptying the path makes submitForm ask for an image again.
                    imagePath = "";
                    messageView.setTextColor(getResources().getColor(R.color.green));
                    messageView.setText(sizeMessage);
                }
            }
        }
        // Result of the crop screen: the cropped file becomes the upload source.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            // Only reached for a finished crop, because a cancelled crop does not return
            // RESULT_OK.
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            // Overwrites the picked path, so the cropped file is uploaded rather than the
            // original.
            imagePath = result.getUri().getPath();
            com.bumptech.glide.Glide.with(this)
                    .load(result.getUri())
                    .into(imageView);
        }
    }

    /**
     * Inner class so it can reach the activity's selectedLanguages; the string it returns is not
     * used, since no onPostExecute is defined.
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

    /*Starts the upload service with the form data*/
    private void startUploadService(String userId, String catId, String langIds, String imgTags, String title, String imgPath) {
        // The flag is static, so every user of AppSession sees that an upload has started.
        AppSession.canUpload = false;
        uploadButton.setVisibility(View.GONE);
        // Example: row 1 sets orientation 1 and gives Landscape. The placeholder 0 and the
        // portrait row 2 both give Portrait.
        String layout = (orientation == 1) ? "Landscape" : "Portrait";
        Intent intent = new Intent(ImageUpload.this, UIGService.class);
        intent.setAction("com.uig.action.START");
        intent.putExtra("user_id", userId);
        intent.putExtra("cat_id", catId);
        intent.putExtra("lang_ids", langIds);
        intent.putExtra("image_tags", imgTags);
        intent.putExtra("image_title", title);
        intent.putExtra("image_layout", layout);
        intent.putExtra("image_file", imgPath);
        // status_type is the only fixed value; every other extra comes from the form.
        intent.putExtra("status_type", "image");
        startService(intent);
    }

    /*Load categories and languages using a post request*/
    public void loadCategories() {
        // Cleared first so a reload does not append the categories a second time.
        categories.clear();
        progressBar.setVisibility(View.VISIBLE);
        // postCategoryRequest comes from UploadFormActivity, and this activity's
        // CategoryResponseHandler receives the reply.
        postCategoryRequest(new CategoryResponseHandler(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_upload);
        // Registered before the views exist, which is why getData checks titleEditText.
        EventBusHolder.getEventBus().register(this);

        categories = new ArrayList<>();
        languages = new ArrayList<>();
        selectedLanguages = new ArrayList<>();
        pickedImages = new ArrayList<>();
        // Starts empty rather than null, so submitForm's isEmpty checks work before any choice is
        // made.
        categoryId = "";
        imageType = "";

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        helper = new AppSession(this);
        helper.initialize();
        // The order here sets the meaning of orientation.
        typeNames = new String[]{getResources().getString(R.string.selected_image_type),
                getResources().getString(R.string.landscape),
                getResources().getString(R.string.portrait)};
        languageListener = new ImageUploadCallback(this);

        toolbar = setUpToolbar(R.id.toolbar_image_upload, R.string.upload_image);
        adContainer = findViewById(R.id.ll_ad_image_upload);
        helper.showBannerAd(adContainer);

        Intent intent = getIntent();
        maxSizeMb = intent.getIntExtra("size", 0);
        sizeMessage = intent.getStringExtra("size_msg");

        progressBar = findViewById(R.id.progressBar_image_upload);
        titleEditText = findViewById(R.id.editText_image_upload);
        categorySpinner = findViewById(R.id.spinner_cat_image_upload);
        typeSpinner = findViewById(R.id.spinner_imageType_upload);
        imageView = findViewById(R.id.imageView_image_upload);
        messageView = findViewById(R.id.textView_msg_image_upload);
        languageRecyclerView = findViewById(R.id.recyclerView_image_upload);
        tagsTextView = findViewById(R.id.nacho_image_upload);
        uploadButton = findViewById(R.id.button_image_upload);
        messageView.setVisibility(View.GONE);

        // The languages scroll sideways in a single row.
        languageRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        languageRecyclerView.setFocusable(false);
        // A comma ends a chip, matching the comma-joined tags sent on upload.
        tagsTextView.addChipTerminator(',', 1);

        imageView.setOnClickListener(new ImagePickClickListener(this));
        uploadButton.setOnClickListener(new ImageUploadClickListener(this));

        // Category loading comes last, after every view the response handler uses is bound.
        loadCategoriesWhenOnline(helper);
    }

    @Override
    protected void onDestroy() {
        // Stops the bus from delivering NameHolder events to a destroyed activity.
        EventBusHolder.getEventBus().unregister(this);
        super.onDestroy();
    }
}
