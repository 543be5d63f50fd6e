/*
 * Runs on the worker thread. It makes a fresh client, stores it on the service so a STOP can
 * cancel the call, and enqueues one POST. The body has two parts, the Base64 "data" JSON and the
 * file. UIGUploadListener sees the bytes as they are written, and UIGUploadCallback gets the reply
 * on an OkHttp thread.
 */
package com.example.status.Service;

import com.example.status.Util.ApiConstants;
import com.example.status.Util.RequestSigner;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;

import io.github.lizhangqu.coreprogress.ProgressHelper;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds the multipart image/GIF upload for UIGService and starts it with UIGUploadCallback. The
 * request goes to ApiConstants.BASE_URL with tag "c_uig".
 */
class UIGUploader implements Runnable {
    final UIGService service;

    UIGUploader(UIGService uIGService) {
        this.service = uIGService;
    }

    @Override
    public void run() {
        // Assigned before the call is enqueued, so from here on a STOP finds the call by its
        // "c_uig" tag.
        this.service.uploadController = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(ApiConstants.BASE_URL);
        builder.tag("c_uig");
        // imageFile is the path from the image_file extra; the file is read when the body is
        // written, not here.
        File file = new File(this.service.imageFile);
        MultipartBody.Builder builder2 = new MultipartBody.Builder();
        builder2.setType(MultipartBody.FORM);
        RequestSigner requestSigner = new RequestSigner(this.service.getApplicationContext());
        // The signed JSON with the request fields goes Base64-encoded in the single "data" part.
        JsonObject jsonObject = (JsonObject) new Gson().toJsonTree(requestSigner);
        // Every request goes to the one BASE_URL, so method_name is what names the action.
        jsonObject.addProperty("method_name", "upload_img_gif_statusvideo");
        jsonObject.addProperty("user_id", this.service.userId);
        jsonObject.addProperty("cat_id", this.service.catId);
        jsonObject.addProperty("lang_ids", this.service.langIds);
        jsonObject.addProperty("image_tags", this.service.imageTags);
        jsonObject.addProperty("image_title", this.service.imageTitle);
        jsonObject.addProperty("image_layout", this.service.imageLayout);
        jsonObject.addProperty("status_type", this.service.statusType);
        builder2.addFormDataPart("data", RequestSigner.encodeBase64(jsonObject.toString()));
        // The file part uses the file's own name and a null media type, so it carries no
        // Content-Type.
        builder2.addFormDataPart("image_file", file.getName(), RequestBody.create(null, file));
        // The wrapper covers the whole multipart body, so progress counts the data part and the
        // part headers, not only the file.
        builder.post(ProgressHelper.withProgress(builder2.build(), new UIGUploadListener(this)));
        // enqueue returns at once, so this thread ends while the upload goes on in OkHttp's
        // dispatcher.
        this.service.uploadController.newCall(builder.build()).enqueue(new UIGUploadCallback(this));
    }
}
