package com.example.status.Service;

import android.util.Log;

import com.example.status.Util.AppSession;

import i.L;

import java.io.IOException;

class UIGVideoUploadCallback implements i.g_2 {
    final UIGVideoUploader uploader;

    UIGVideoUploadCallback(UIGVideoUploader UIGVideoUploader) {
        this.uploader = UIGVideoUploader;
    }

    /**
     * A failure sets uploadFinished but sends no message, so the service keeps running.
     */
    @Override
    public void a(i.f_2 call, IOException exception) {
        Log.e("TAG", "=============onFailure===============");
        exception.printStackTrace();
        AppSession.uploadFinished = true;
    }

    /**
     * Only the headers are logged; completion handling sits in UIGVideoUploadListener.
     */
    @Override
    public void a(i.f_2 call, L response) {
        Log.e("TAG", "=============onResponse===============");
        Log.e("TAG", "request headers:" + response.t().c());
        Log.e("TAG", "response headers:" + response.e());
    }
}
