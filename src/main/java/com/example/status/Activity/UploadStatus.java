/*
 * Hub of the upload types. onCreate builds a two-column grid whose tile widths GridSpanSizeLookup
 * decides. When online, loadUploadOptions shows a dialog the user cannot cancel and posts
 * "upload_settings" for the stored user to UploadOptionsResponseHandler. LoginCheckListener is
 * created once for the tiles. startUpload goes straight to handleStatusText, which reads
 * uploadSettings, so a tile must not open a screen before that field is set.
 */
package com.example.status.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.rewardswin.R;

import java.util.ArrayList;
import java.util.List;

import app.status.adapter.UploadStatusAdapter;
import app.status.callback.UploadListener;
import app.status.model.UploadItem;
import app.status.model.UploadSettings;
import com.example.status.Util.AppSession;
import com.example.status.Util.SignedRequests;

/**
 * The upload hub (the centre button): loads the upload options from the server and shows one tile
 * per type it allows. A tile opens that type's upload screen with the server's limits, or Login
 * for a logged-out user (LoginCheckListener).
 */
public class UploadStatus extends FontActivity {
    AppSession session;
    ProgressDialog progressDialog;
    /**
     * Not assigned in this class; handleStatusText dereferences it for video, image and gif.
     */
    UploadSettings uploadSettings;
    List<UploadItem> uploadItems;
    UploadStatusAdapter adapter;
    RecyclerView recyclerView;
    UploadListener uploadListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_status);
        session = new AppSession(this);
        session.initialize();
        uploadItems = new ArrayList<>();
        uploadListener = new LoginCheckListener(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        // Not cancelable, so only a call to dismiss closes it.
        progressDialog.setCancelable(false);

        MaterialToolbar toolbar = findViewById(R.id.toolbar_upload_status);
        toolbar.setTitle(getResources().getString(R.string.upload));
        toolbar.setNavigationIcon(R.drawable.close);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        recyclerView = findViewById(R.id.recyclerView_upload_status);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // The lookup decides for each position whether a tile takes one or both of the two
        // columns.
        layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);

        if (session.isNetworkAvailable()) {
            loadUploadOptions();
        } else {
            // Offline the grid stays empty; this screen offers no retry.
            session.showMessage(getResources().getString(R.string.internet_connection));
        }
    }

    /*Posts upload_settings; UploadOptionsResponseHandler builds the tiles*/
    public void loadUploadOptions() {
        progressDialog.show();
        com.google.gson.JsonObject jsonRequest = SignedRequests.request(this, "upload_settings");
        // Sends a null user id when no one is logged in.
        jsonRequest.addProperty("user_id", session.pref.getString(session.prefUserId, null));
        SignedRequests.post(jsonRequest, new UploadOptionsResponseHandler(this));
    }

    /*Opens the upload screen of a type for a logged-in user*/
    public void startUpload(String userId, String type) {
        handleStatusText(type);
    }

    /*Opens the screen of an upload type with the limits and messages of the server's options*/
    public void handleStatusText(String type) {
        Intent intent;
        // Each type passes its own limits, parsed from the strings the settings hold: for example
        // a video size of "20" becomes the int 20, which VideoUpload reads as megabytes. Video
        // also gets a duration; image and gif get a size only.
        switch (type) {
            case "video":
                intent = new Intent(this, VideoUpload.class);
                intent.putExtra("size", Integer.parseInt(uploadSettings.getVideoFileSize()));
                intent.putExtra("duration", Integer.parseInt(uploadSettings.getVideoFileDuration()));
                intent.putExtra("size_msg", uploadSettings.getVideoSizeMsg());
                intent.putExtra("duration_msg", uploadSettings.getVideoDurationMsg());
                break;
            case "image":
                intent = new Intent(this, ImageUpload.class);
                intent.putExtra("size", Integer.parseInt(uploadSettings.getImageFileSize()));
                intent.putExtra("size_msg", uploadSettings.getImageSizeMsg());
                break;
            case "gif":
                intent = new Intent(this, GIFUpload.class);
                intent.putExtra("size", Integer.parseInt(uploadSettings.getGifFileSize()));
                intent.putExtra("size_msg", uploadSettings.getGifSizeMsg());
                break;
            // Any other type, including an unknown one, opens QuotesUpload with no limits.
            default:
                intent = new Intent(this, QuotesUpload.class);
                break;
        }
        startActivity(intent);
    }
}
