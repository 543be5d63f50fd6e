package com.example.status.Service;

import i.C;
import i.E;
import i.H;
import i.K;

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
        this.service.uploadController = new E();
        H.a_2 builder = new H.a_2();
        builder.b(ApiConstants.BASE_URL);
        builder.a((Object) "c_uig");
        File file = new File(this.service.imageFile);
        C.a_2 builder2 = new C.a_2();
        builder2.a(C.e);
        c.d.d.p jsonBuilder = new c.d.d.p();
        RequestSigner requestSigner = new RequestSigner(this.service.getApplicationContext());
        // The JSON starts from requestSigner, and the request fields are added on top. The whole
        // object is sent Base64-encoded as one "data" part.
        c.d.d.x jsonObject = (c.d.d.x) jsonBuilder.b(requestSigner);
        jsonObject.a("method_name", "upload_img_gif_statusvideo");
        jsonObject.a("user_id", this.service.userId);
        jsonObject.a("cat_id", this.service.catId);
        jsonObject.a("lang_ids", this.service.langIds);
        jsonObject.a("youtube1", this.service.youtubeLink);
        jsonObject.a("image_tags", this.service.imageTags);
        jsonObject.a("image_title", this.service.imageTitle);
        jsonObject.a("image_layout", this.service.imageLayout);
        jsonObject.a("status_type", this.service.statusType);
        builder2.a("data", RequestSigner.encodeBase64(jsonObject.toString()));
        // imageFile is sent under its own file name.
        builder2.a("image_file", file.getName(), K.a(null, file));
        // The form body goes through f.a.b.a.b_2.a together with the listener that feeds the
        // progress messages.
        builder.a(f.a.b.a.b_2.a(builder2.a(), new UIGVideoUploadListener(this)));
        this.service.uploadController.a(builder.a()).a(new UIGVideoUploadCallback(this));
    }
}
