/*
 * Receives the OkHttp outcome of an upload started by UIGUploader. A failure sets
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

class UIGUploadCallback implements okhttp3.Callback {
    final UIGUploader uploader;

    UIGUploadCallback(UIGUploader uploader) {
        this.uploader = uploader;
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
        // OkHttp calls onFailure on its own thread. Posting through the handler makes the EventBus
        // post run on the handler's thread, queued behind the stop message sent just above.
        uploader.service.handler.post(() -> EventBusHolder.getEventBus().post(new NameHolder("")));
    }

    /**
     * This method sets no flag and does not stop the service; it only logs the request and
     * response headers.
     */
    @Override
    public void onResponse(okhttp3.Call call, Response response) {
        Log.e("TAG", "=============onResponse===============");
        Log.e("TAG", "request headers:" + response.request().headers());
        Log.e("TAG", "response headers:" + response.headers());
    }
}
