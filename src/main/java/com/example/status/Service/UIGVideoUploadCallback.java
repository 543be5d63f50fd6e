/*
 * Receives the OkHttp outcome of an upload run by UIGVideoUploader. A failure sets
 * AppSession.uploadFinished, queues the code 2 stop and posts an empty NameHolder; a response is
 * only logged.
 */
package com.example.status.Service;

import android.util.Log;

import com.example.status.Util.AppSession;
import com.example.status.Util.EventBusHolder;
import com.example.status.Util.NameHolder;

import okhttp3.Response;

import java.io.IOException;

class UIGVideoUploadCallback implements okhttp3.Callback {
    final UIGVideoUploader uploader;

    UIGVideoUploadCallback(UIGVideoUploader UIGVideoUploader) {
        this.uploader = UIGVideoUploader;
    }

    /**
     * A failure ends the upload as a finish does: the service is stopped and the screen told.
     */
    @Override
    public void onFailure(okhttp3.Call call, IOException exception) {
        Log.e("TAG", "=============onFailure===============");
        exception.printStackTrace();
        AppSession.uploadFinished = true;
        uploader.service.handler.obtainMessage(2, "0").sendToTarget();
        // onFailure runs on an OkHttp thread, so the EventBus post is handed to the handler's
        // thread, after the stop message queued above.
        uploader.service.handler.post(() -> EventBusHolder.getEventBus().post(new NameHolder("")));
    }

    /**
     * A successful response is not acted on here: no flag is set and the service is not stopped by
     * this method.
     */
    @Override
    public void onResponse(okhttp3.Call call, Response response) {
        Log.e("TAG", "=============onResponse===============");
        Log.e("TAG", "request headers:" + response.request().headers());
        Log.e("TAG", "response headers:" + response.headers());
    }
}
