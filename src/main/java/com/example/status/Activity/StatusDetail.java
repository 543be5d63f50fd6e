/*
 * Shows the statuses found on the device one per page and copies the shown one out. onCreate gives
 * the shared list ApiConstants.statusFiles, a StatusItemClickListener and the "type" extra to
 * StatusDetailAdapter, and opens at the "position" extra, or 0 when it is absent. The download
 * button goes through AnimateClickListener. performAction copies the current page's file into the
 * download folder, then asks the media scanner to index it and passes StatusDetailScanListener for
 * the scan result.
 */
package com.example.status.Activity;

import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.example.status.Util.ApiConstants;
import com.example.status.Util.AppSession;
import com.google.android.material.appbar.MaterialToolbar;
import com.rewardswin.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.status.adapter.StatusDetailAdapter;

/**
 * Pages through the statuses found on the device (ApiConstants.statusFiles), from the "position"
 * extra; the download button saves the shown one into the download folder.
 */
public class StatusDetail extends ToolbarActivity {
    AppSession helper;
    public MaterialToolbar toolbar;
    Animation clickAnimation;
    ViewPager viewPager;
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_detail);
        helper = new AppSession(this);
        helper.initialize();

        toolbar = findViewById(R.id.toolbar_status_detail);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        type = getIntent().getStringExtra("type");
        clickAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        viewPager = findViewById(R.id.viewPager_status_detail);
        viewPager.setAdapter(new StatusDetailAdapter(this, ApiConstants.statusFiles, new StatusItemClickListener(this), type));
        // The index must refer to the same statusFiles list that the adapter pages through.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));

        ImageView downloadButton = findViewById(R.id.imageView_download_status_detail);
        downloadButton.setOnClickListener(new AnimateClickListener(this, downloadButton));
    }

    /** Copies the shown status into ApiConstants.DOWNLOAD_DIR and has it scanned into the gallery. */
    void performAction() {
        // The page index is read against the list the adapter was built on; if that list changed
        // since, the index may point at another file.
        File source = ApiConstants.statusFiles.get(viewPager.getCurrentItem());
        File folder = new File(ApiConstants.DOWNLOAD_DIR);
        // mkdirs returns false when the folder already exists; the result is ignored, and a folder
        // that cannot be made surfaces as an IOException when the target is opened.
        folder.mkdirs();
        // Same name as the source, so saving the same status again overwrites the earlier copy.
        File target = new File(folder, source.getName());
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies 8 KB at a time until read returns -1 at the end of the file.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            helper.showMessage(getResources().getString(R.string.wrong));
            // Returning here skips the scan and the saved message, so only a completed copy is
            // announced.
            return;
        }
        // Scanning makes the new file visible to gallery apps; the null mime type lets the scanner
        // work it out from the file.
        MediaScannerConnection.scanFile(this, new String[]{target.getAbsolutePath()}, null, new StatusDetailScanListener(this));
        helper.showMessage(getResources().getString(R.string.status_saved));
    }
}
