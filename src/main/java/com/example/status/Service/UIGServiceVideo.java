/*
 * Upload base for image statuses. readStart copies the extras into fields that the worker reads
 * when it builds the request, and the worker must assign uploadController before a STOP can cancel
 * anything. UIGService extends this class and shares its channel, action prefix and call tag.
 */
package com.example.status.Service;

import android.content.Intent;
import android.os.Handler;

import com.example.status.Util.EventBusHolder;
import com.example.status.Util.NameHolder;
import com.rewardswin.R;

import okhttp3.OkHttpClient;

/**
 * Uploads an image status that carries a YouTube link (ImageUploadYOUTUBE) with a progress
 * notification. Action com.uig.action.START with extras user_id, cat_id, youtube1, lang_ids,
 * image_tags, image_title, image_layout, image_file and status_type; com.uig.action.STOP (a tap on
 * the notification) cancels the calls tagged "c_uig" and posts NameHolder.
 */
public class UIGServiceVideo extends ProgressNotificationService {

    String userId, catId, langIds, youtubeLink, imageTags, imageTitle, imageLayout, imageFile, statusType;

    /**
     * calls() returns this; while it is still null, a STOP cancels no call.
     */
    OkHttpClient uploadController;

    public UIGServiceVideo() {
        // ready_to_upload is the notification text, and upload_image is shown before the
        // percentage.
        super("upload_image", 108, "com.uig.action", "c_uig", R.string.ready_to_upload, R.string.upload_image);
    }

    @Override
    void readStart(Intent intent) {
        userId = intent.getStringExtra("user_id");
        catId = intent.getStringExtra("cat_id");
        youtubeLink = intent.getStringExtra("youtube1");
        langIds = intent.getStringExtra("lang_ids");
        imageTags = intent.getStringExtra("image_tags");
        imageTitle = intent.getStringExtra("image_title");
        imageLayout = intent.getStringExtra("image_layout");
        imageFile = intent.getStringExtra("image_file");
        statusType = intent.getStringExtra("status_type");
    }

    @Override
    OkHttpClient calls() {
        return uploadController;
    }

    @Override
    void onStopped() {
        // Runs only on the STOP path, after the calls and the worker thread are stopped; the
        // posted name is empty.
        EventBusHolder.getEventBus().post(new NameHolder(""));
    }

    /** Shows the upload's progress in the notification and stops the service when it ends. */
    @Override
    Handler.Callback handlerCallback() {
        return new UIGVideoHandler(this);
    }

    /** Builds and sends the multipart upload. */
    @Override
    Runnable worker() {
        return new UIGVideoUploader(this);
    }
}
