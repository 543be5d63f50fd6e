/*
 * OkHttp callback for the image/GIF download. onFailure reports the end through the service's
 * handler, and onResponse streams the body to disk. Both run on an OkHttp thread, which is why
 * results go through the handler.
 */
package com.example.status.Service;

import android.util.Log;

import com.example.status.Util.AppSession;

import java.io.File;
import java.io.IOException;

import io.github.lizhangqu.coreprogress.ProgressHelper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * Writes the DownloadIGService response to downloadPath/fileName; IgDownloadListener gets the
 * progress and finish events of the body as it is read.
 */
class IgDownloadCallback implements Callback {
    final IgDownloadStarter starter;

    IgDownloadCallback(IgDownloadStarter igDownloadStarter) {
        this.starter = igDownloadStarter;
    }

    /**
     * On a network failure downloadFinished is set and the service is stopped.
     */
    @Override
    public void onFailure(Call call, IOException exception) {
        Log.e("TAG", "=============onFailure===============");
        exception.printStackTrace();
        // The shared flag is set before the message is sent, so it is already true when the
        // handler acts.
        AppSession.downloadFinished = true;
        // The message is created on the service's handler, so DownloadProgressCallback handles it
        // on the main thread, where that handler was built.
        starter.service.handler.obtainMessage(2, "0").sendToTarget();
    }

    @Override
    public void onResponse(Call call, Response response) {
        Log.e("TAG", "=============onResponse===============");
        // Wrapping the body makes every read report its bytes to IgDownloadListener, which drives
        // both the progress and the finish.
        ResponseBody body = ProgressHelper.withProgress(response.body(), new IgDownloadListener(this));
        try {
            BufferedSource source = body.source();
            BufferedSink sink = Okio.buffer(Okio.sink(new File(this.starter.service.downloadPath + "/" + this.starter.service.fileName)));
            // readAll pulls the whole body through the progress wrapper into the file named in
            // readStart; Okio.sink replaces any existing file of that name.
            source.readAll(sink);
            sink.close();
            source.close();
        } catch (Exception e) {
            Log.d("show_data", e.toString());
        }
    }
}
