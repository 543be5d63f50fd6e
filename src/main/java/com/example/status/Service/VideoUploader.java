/*
 * Runs once per video upload. It creates a new OkHttpClient kept in uploadController and puts the
 * signed request fields into one base64 JSON part. The thumbnail and the video files go into two
 * more parts, and the call is enqueued so the network work leaves the calling thread.
 */
package com.example.status.Service;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.File;

import com.example.status.Util.ApiConstants;
import com.example.status.Util.RequestSigner;

/**
 * Builds the multipart video upload for VideoUploadService and starts it with VideoUploadCallback.
 * The request goes to ApiConstants.BASE_URL with tag "c_vu".
 */
class VideoUploader implements Runnable {
    final VideoUploadService service;

    VideoUploader(VideoUploadService videoUploadService) {
        this.service = videoUploadService;
    }

    @Override
    public void run() {
        this.service.uploadController = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(ApiConstants.BASE_URL);
        builder.tag("c_vu");
        File video = new File(this.service.videoLocal);
        File thumbnail = new File(this.service.videoThumbnail);
        MultipartBody.Builder builder2 = new MultipartBody.Builder();
        builder2.setType(MultipartBody.FORM);
        com.google.gson.Gson jsonBuilder = new com.google.gson.Gson();
        RequestSigner requestSigner = new RequestSigner(this.service.getApplicationContext());
        // Gson turns the RequestSigner's fields into a JsonObject first, so the upload fields
        // below are added into that same object.
        com.google.gson.JsonObject jsonObject = (com.google.gson.JsonObject) jsonBuilder.toJsonTree(requestSigner);
        jsonObject.addProperty("method_name", "user_video_upload");
        jsonObject.addProperty("cat_id", this.service.catId);
        jsonObject.addProperty("video_layout", this.service.videoType);
        jsonObject.addProperty("user_id", this.service.userId);
        jsonObject.addProperty("video_title", this.service.videoTitle);
        jsonObject.addProperty("lang_ids", this.service.langIds);
        jsonObject.addProperty("video_tags", this.service.videoTags);
        // The JSON, signer fields included, is base64-encoded and sent as the text part named
        // data, ahead of both files.
        builder2.addFormDataPart("data", RequestSigner.encodeBase64(jsonObject.toString()));
        // Both file parts have a null media type and no Content-Type. The files are read only when
        // the body is written, so a read error reaches VideoUploadCallback.onFailure.
        builder2.addFormDataPart("video_thumbnail", thumbnail.getName(), RequestBody.create(null, thumbnail));
        builder2.addFormDataPart("video_local", video.getName(), RequestBody.create(null, video));
        // The form body goes through ProgressHelper.withProgress with the listener that drives the progress
        // messages.
        builder.post(io.github.lizhangqu.coreprogress.ProgressHelper.withProgress(builder2.build(), new VideoUploadListener(this)));
        this.service.uploadController.newCall(builder.build()).enqueue(new VideoUploadCallback(this));
    }
}
