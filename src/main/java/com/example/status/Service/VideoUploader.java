package com.example.status.Service;

import i.C;
import i.E;
import i.H;
import i.K;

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
        this.service.uploadController = new E();
        H.a_2 builder = new H.a_2();
        builder.b(ApiConstants.BASE_URL);
        builder.a((Object) "c_vu");
        File file = new File(this.service.videoLocal);
        File file2 = new File(this.service.videoThumbnail);
        C.a_2 builder2 = new C.a_2();
        builder2.a(C.e);
        c.d.d.p jsonBuilder = new c.d.d.p();
        RequestSigner requestSigner = new RequestSigner(this.service.getApplicationContext());
        // The JSON starts from requestSigner, and the request fields are added on top. The whole
        // object goes Base64-encoded in the single "data" part.
        c.d.d.x jsonObject = (c.d.d.x) jsonBuilder.b(requestSigner);
        jsonObject.a("method_name", "user_video_upload");
        jsonObject.a("cat_id", this.service.catId);
        jsonObject.a("video_layout", this.service.videoType);
        jsonObject.a("user_id", this.service.userId);
        jsonObject.a("video_title", this.service.videoTitle);
        jsonObject.a("lang_ids", this.service.langIds);
        jsonObject.a("video_tags", this.service.videoTags);
        builder2.a("data", RequestSigner.encodeBase64(jsonObject.toString()));
        // The thumbnail part is added before the video part, and each part uses its file's own
        // name.
        builder2.a("video_thumbnail", file2.getName(), K.a(null, file2));
        builder2.a("video_local", file.getName(), K.a(null, file));
        // The form body goes through f.a.b.a.b_2.a with the listener that drives the progress
        // messages.
        builder.a(f.a.b.a.b_2.a(builder2.a(), new VideoUploadListener(this)));
        this.service.uploadController.a(builder.a()).a(new VideoUploadCallback(this));
    }
}
