package com.example.status.Service;

import android.util.Log;

import com.example.status.Util.AppSession;

import i.L;
import i.N;

import java.io.File;
import java.io.IOException;

class VideoDownloadCallback implements i.g_2 {
    final VideoDownloadStarter starter;

    VideoDownloadCallback(VideoDownloadStarter videoDownloadStarter) {
        this.starter = videoDownloadStarter;
    }

    /**
     * On a network failure downloadFinished is set, but no handler message is sent.
     */
    @Override
    public void a(i.f_2 call, IOException exception) {
        Log.e("TAG", "=============onFailure===============");
        exception.printStackTrace();
        Log.d("error_downloading", exception.toString());
        AppSession.downloadFinished = true;
    }

    @Override
    public void a(i.f_2 call, L response) {
        Log.e("TAG", "=============onResponse===============");
        // The body is read through a VideoDownloadListener, which receives the progress and finish
        // events.
        N body = f.a.b.a.b_2.a(response.a(), new VideoDownloadListener(this));
        try {
            j.i_2 source = body.b();
            // This is the path VideoDownloadListener opens after the download.
            j.h_2 sink = j.r.a(j.r.a(new File(this.starter.service.downloadPath + "/" + this.starter.service.fileName)));
            source.a(sink);
            sink.flush();
            source.close();
        } catch (Exception e) {
            Log.d("show_data", e.toString());
        }
    }
}
