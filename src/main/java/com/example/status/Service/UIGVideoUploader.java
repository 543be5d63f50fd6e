/*
 * Runs once per upload. It creates a new OkHttpClient kept in uploadController, packs the request
 * fields into one base64 JSON part and the file at imageFile into a second part, then enqueues the
 * call so the network work leaves the calling thread.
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
 * Builds the multipart upload for UIGServiceVideo and starts it with UIGVideoUploadCallback. The
 * request goes to ApiConstants.BASE_URL with tag "c_uig".
 */
class UIGVideoUploader implements Runnable {
    final UIGServiceVideo service;

    UIGVideoUploader(UIGServiceVideo uIGServiceVideo) {
        this.service = uIGServiceVideo;
    }

    @Override
    public void run() {
        this.service.uploadController = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(ApiConstants.BASE_URL);
        builder.tag("c_uig");
        File file = new File(this.service.imageFile);
        MultipartBody.Builder builder2 = new MultipartBody.Builder();
        builder2.setType(MultipartBody.FORM);
        com.google.gson.Gson jsonBuilder = new com.google.gson.Gson();
        RequestSigner requestSigner = new RequestSigner(this.service.getApplicationContext());
        // Gson first turns the RequestSigner's fields into a JsonObject, so the method and user
        // fields below sit alongside them in one JSON object.
        com.google.gson.JsonObject jsonObject = (com.google.gson.JsonObject) jsonBuilder.toJsonTree(requestSigner);
        jsonObject.addProperty("method_name", "upload_img_gif_statusvideo");
        jsonObject.addProperty("user_id", this.service.userId);
        jsonObject.addProperty("cat_id", this.service.catId);
        jsonObject.addProperty("lang_ids", this.service.langIds);
        jsonObject.addProperty("youtube1", this.service.youtubeLink);
        jsonObject.addProperty("image_tags", this.service.imageTags);
        jsonObject.addProperty("image_title", this.service.imageTitle);
        jsonObject.addProperty("image_layout", this.service.imageLayout);
        jsonObject.addProperty("status_type", this.service.statusType);
        // The whole JSON, signer fields included, is base64-encoded and sent as the single text
        // part named data.
        builder2.addFormDataPart("data", RequestSigner.encodeBase64(jsonObject.toString()));
        // A null media type leaves this part without a Content-Type. The file is read when the
        // body is written, so a read error reaches UIGVideoUploadCallback.onFailure as an
        // IOException.
        builder2.addFormDataPart("image_file", file.getName(), RequestBody.create(null, file));
        // The form body goes through ProgressHelper.withProgress together with the listener that feeds the
        // progress messages.
        builder.post(io.github.lizhangqu.coreprogress.ProgressHelper.withProgress(builder2.build(), new UIGVideoUploadListener(this)));
        this.service.uploadController.newCall(builder.build()).enqueue(new UIGVideoUploadCallback(this));
    }
}
