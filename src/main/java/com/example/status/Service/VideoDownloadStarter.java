/*
 * Starts an asynchronous GET for DownloadVideoService.videoUrl on a new OkHttpClient stored in the
 * service, and passes the outcome to VideoDownloadCallback.
 */
package com.example.status.Service;

import okhttp3.OkHttpClient;
import okhttp3.Request;

class VideoDownloadStarter implements Runnable {
    final DownloadVideoService service;

    VideoDownloadStarter(DownloadVideoService downloadVideoService) {
        this.service = downloadVideoService;
    }

    @Override
    public void run() {
        this.service.client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(this.service.videoUrl);
        // identity asks for an uncompressed body, so the bytes written match what the server
        // sends.
        builder.header("Accept-Encoding", "identity");
        builder.get();
        builder.tag("c_dv");
        this.service.client.newCall(builder.build()).enqueue(new VideoDownloadCallback(this));
    }
}
