package com.example.status.Service;

import android.util.Log;

import com.example.status.Util.AppSession;

import i.L;

import java.io.IOException;

class VideoUploadCallback implements i.g_2 {
    final VideoUploader owner;

    VideoUploadCallback(VideoUploader videoUploader) {
        this.owner = videoUploader;
    }

    /**
     * A failure sets uploadFinished but sends no message, so the service is not stopped here.
     */
    @Override
    public void a(i.f_2 call, IOException exception) {
        Log.e("TAG", "=============onFailure===============");
        exception.printStackTrace();
        AppSession.uploadFinished = true;
    }

    /**
     * Only the headers are logged; completion comes from VideoUploadListener.
     */
    @Override
    public void a(i.f_2 call, L response) {
        Log.e("TAG", "=============onResponse===============");
        Log.e("TAG", "request headers:" + response.t().c());
        Log.e("TAG", "response headers:" + response.e());
    }
}
