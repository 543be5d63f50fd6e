/*
 * Receives the OkHttp outcome of a VideoUploader upload. A failure sets AppSession.uploadFinished,
 * queues the code 2 stop and posts an empty NameHolder; a response is only logged.
 */
package com.example.status.Service;

import android.util.Log;

import com.example.status.Util.AppSession;
import com.example.status.Util.EventBusHolder;
import com.example.status.Util.NameHolder;

import okhttp3.Response;

import java.io.IOException;

class VideoUploadCallback implements okhttp3.Callback {
    final VideoUploader owner;

    VideoUploadCallback(VideoUploader videoUploader) {
        this.owner = videoUploader;
    }

    /**
     * A failure ends the upload as a finish does: the service is stopped and the screen told.
     */
    @Override
    public void onFailure(okhttp3.Call call, IOException exception) {
        Log.e("TAG", "=============onFailure===============");
        exception.printStackTrace();
        AppSession.uploadFinished = true;
        owner.service.handler.obtainMessage(2, "0").sendToTarget();
        // onFailure runs on an OkHttp thread, so the EventBus post goes through the handler and
        // runs after the stop message queued above.
        owner.service.handler.post(() -> EventBusHolder.getEventBus().post(new NameHolder("")));
    }

    /**
     * Nothing on success is handled here: no flag is set and the service is not stopped by this
     * method.
     */
    @Override
    public void onResponse(okhttp3.Call call, Response response) {
        Log.e("TAG", "=============onResponse===============");
        Log.e("TAG", "request headers:" + response.request().headers());
        Log.e("TAG", "response headers:" + response.headers());
    }
}
