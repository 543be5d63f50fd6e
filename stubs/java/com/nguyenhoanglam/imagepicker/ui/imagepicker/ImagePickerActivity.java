// Stand-in for ImagePicker (com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity): the
// library is not served. Lists the device's images from MediaStore (in folder mode, their folders
// first); a tap on an image returns it as the result under ImagePicker.EXTRA_IMAGES.
package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nguyenhoanglam.imagepicker.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The library shows a grid of thumbnails, but here the images are a text list of file paths and
 * folder names. One tap returns a single image at once, and no storage permission is requested
 * before MediaStore is queried.
 */
public class ImagePickerActivity extends Activity {
    private final Map<String, List<Image>> folders = new LinkedHashMap<>();
    private final List<Image> allImages = new ArrayList<>();
    private final List<Image> shown = new ArrayList<>();
    private TextView toolbar;
    private ListView list;
    private ProgressBar progressBar;
    private boolean folderMode;
    private boolean showingFolders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        folderMode = intent.getBooleanExtra(ImagePicker.EXTRA_FOLDER_MODE, false);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = new TextView(this);
        toolbar.setTextColor(Color.WHITE);
        toolbar.setTextSize(20f);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        toolbar.setPadding(pad, pad, pad, pad);
        toolbar.setBackgroundColor(color(intent.getStringExtra(ImagePicker.EXTRA_TOOLBAR_COLOR), Color.DKGRAY));
        getWindow().setStatusBarColor(color(intent.getStringExtra(ImagePicker.EXTRA_STATUS_BAR_COLOR), Color.BLACK));
        progressBar = new ProgressBar(this);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(
                color(intent.getStringExtra(ImagePicker.EXTRA_PROGRESS_BAR_COLOR), Color.GRAY)));
        list = new ListView(this);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (showingFolders) {
                    showImages(new ArrayList<>(folders.values()).get(position));
                } else {
                    pick(shown.get(position));
                }
            }
        });
        root.addView(toolbar);
        root.addView(progressBar);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        load();
    }

    /** Reads the images off the main thread, newest first. */
    private void load() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Image> images = queryImages();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        allImages.addAll(images);
                        for (Image image : images) {
                            String folder = new File(image.getPath()).getParentFile().getName();
                            if (!folders.containsKey(folder)) {
                                folders.put(folder, new ArrayList<Image>());
                            }
                            folders.get(folder).add(image);
                        }
                        if (folderMode) {
                            showFolders();
                        } else {
                            showImages(allImages);
                        }
                    }
                });
            }
        }).start();
    }

    private List<Image> queryImages() {
        List<Image> images = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return images;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(2);
                if (path != null && new File(path).exists()) {
                    images.add(new Image(cursor.getLong(0), cursor.getString(1), path));
                }
            }
        } finally {
            cursor.close();
        }
        return images;
    }

    private void showFolders() {
        showingFolders = true;
        toolbar.setText(getIntent().getStringExtra(ImagePicker.EXTRA_FOLDER_TITLE));
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, List<Image>> folder : folders.entrySet()) {
            names.add(folder.getKey() + " (" + folder.getValue().size() + ")");
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    private void showImages(List<Image> images) {
        showingFolders = false;
        toolbar.setText(getIntent().getStringExtra(ImagePicker.EXTRA_IMAGE_TITLE));
        shown.clear();
        shown.addAll(images);
        List<String> names = new ArrayList<>();
        for (Image image : images) {
            names.add(image.getPath());
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    private void pick(Image image) {
        ArrayList<Image> picked = new ArrayList<>();
        picked.add(image);
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(ImagePicker.EXTRA_IMAGES, picked));
        finish();
    }

    @Override
    public void onBackPressed() {
        if (folderMode && !showingFolders) {
            showFolders();
        } else {
            super.onBackPressed();
        }
    }

    private static int color(String value, int fallback) {
        return value == null ? fallback : Color.parseColor(value);
    }
}
