/*
 * Full-screen pager over the saved status files. ApiConstants.downloadFiles is a shared static
 * list, and the pager's adapter and the delete action both work on it directly.
 * DownloadStatusPageListener keeps selectedPosition in step with the visible page, deleteSelected
 * removes that entry, and the screen closes once the list is empty.
 */
package com.example.status.Activity;

import android.media.MediaScannerConnection;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.example.status.Util.ApiConstants;
import com.example.status.Util.AppSession;
import com.google.android.material.appbar.MaterialToolbar;
import com.rewardswin.R;

import java.io.File;

import app.status.adapter.StatusDetailAdapter;

/**
 * Pages through the saved statuses (ApiConstants.downloadFiles), from the "position" extra; the
 * delete button removes the shown one (selectedPosition, kept by DownloadStatusPageListener).
 */
public class DownloadStatusDetail extends ToolbarActivity {
    AppSession helper;
    public MaterialToolbar toolbar;
    /**
     * Index into ApiConstants.downloadFiles of the page shown; it must stay within the list's
     * bounds when delete is tapped.
     */
    int selectedPosition;
    ViewPager viewPager;
    StatusDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_status_detail);
        helper = new AppSession(this);
        helper.initialize();

        toolbar = findViewById(R.id.toolbar_download_status_detail);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Falls back to 0, the first file, when no position extra was passed.
        selectedPosition = getIntent().getIntExtra("position", 0);
        // The adapter is given the same static list, so removals made here show in the pager after
        // notifyDataSetChanged.
        adapter = new StatusDetailAdapter(this, ApiConstants.downloadFiles, new VideoOpenListener(this), getIntent().getStringExtra("type"));
        viewPager = findViewById(R.id.viewPager_download_status_detail);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new DownloadStatusPageListener(this));
        // Set after the adapter is attached, so the starting index refers to pages that exist.
        viewPager.setCurrentItem(selectedPosition);
        findViewById(R.id.imageView_delete_download_status_detail).setOnClickListener(v -> deleteSelected());
    }

    /** Deletes the shown file, drops it from the list and closes the screen when none is left. */
    void deleteSelected() {
        File file = ApiConstants.downloadFiles.get(selectedPosition);
        // When the file can't be deleted, the list and the pager stay unchanged.
        if (!file.delete()) {
            helper.showMessage(getResources().getString(R.string.wrong));
            return;
        }
        // Removed by index, which shifts later entries down by one.
        ApiConstants.downloadFiles.remove(selectedPosition);
        // Rescans the path so the media store drops the deleted file.
        MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, null);
        helper.showMessage(getResources().getString(R.string.status_deleted));
        if (ApiConstants.downloadFiles.isEmpty()) {
            finish();
        } else {
            adapter.notifyDataSetChanged();
            // Reads the index back from the pager instead of keeping the old one. For example,
            // with three files, deleting index 1 moves the old third file to index 1.
            selectedPosition = viewPager.getCurrentItem();
        }
    }
}
