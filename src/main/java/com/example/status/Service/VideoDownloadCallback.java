/*
 * Copies the body of the video GET into downloadPath/fileName while VideoDownloadListener follows
 * the bytes. The finished download continues in that listener. A network or write failure sets
 * AppSession.downloadFinished and queues the code 2 stop.
 */
package com.example.status.Service;

import android.util.Log;

import com.example.status.Util.AppSession;

import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.IOException;

class VideoDownloadCallback implements okhttp3.Callback {
    final VideoDownloadStarter starter;

    VideoDownloadCallback(VideoDownloadStarter videoDownloadStarter) {
        this.starter = videoDownloadStarter;
    }

    /**
     * On a network failure downloadFinished is set and the service is stopped.
     */
    @Override
    public void onFailure(okhttp3.Call call, IOException exception) {
        Log.e("TAG", "=============onFailure===============");
        exception.printStackTrace();
        Log.d("error_downloading", exception.toString());
        AppSession.downloadFinished = true;
        starter.service.handler.obtainMessage(2, "0").sendToTarget();
    }

    @Override
    public void onResponse(okhttp3.Call call, Response response) {
        Log.e("TAG", "=============onResponse===============");
        // Reading through the wrapped body is what counts bytes for the listener, so the copy
        // below reads from body rather than from response.body().
        ResponseBody body = io.github.lizhangqu.coreprogress.ProgressHelper.withProgress(response.body(), new VideoDownloadListener(this));
        try {
            okio.BufferedSource source = body.source();
            okio.BufferedSink sink = okio.Okio.buffer(okio.Okio.sink(new File(this.starter.service.downloadPath + "/" + this.starter.service.fileName)));
            // readAll blocks this OkHttp thread until the whole body has been copied into the file
            // sink.
            source.readAll(sink);
            sink.close();
            source.close();
        } catch (Exception e) {
            Log.d("show_data", e.toString());
            AppSession.downloadFinished = true;
            starter.service.handler.obtainMessage(2, "0").sendToTarget();
        }
    }
}
