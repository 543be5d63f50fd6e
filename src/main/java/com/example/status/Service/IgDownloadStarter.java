/*
 * Starts an asynchronous GET for DownloadIGService.downloadUrl on a new OkHttpClient kept in the
 * service, and hands the outcome to IgDownloadCallback.
 */
package com.example.status.Service;

import okhttp3.OkHttpClient;
import okhttp3.Request;

class IgDownloadStarter implements Runnable {
    final DownloadIGService service;

    IgDownloadStarter(DownloadIGService downloadIGService) {
        this.service = downloadIGService;
    }

    @Override
    public void run() {
        this.service.client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(this.service.downloadUrl);
        // identity asks the server for an uncompressed body, so the bytes read line up with
        // Content-Length.
        builder.header("Accept-Encoding", "identity");
        builder.get();
        builder.tag("c_dig");
        this.service.client.newCall(builder.build()).enqueue(new IgDownloadCallback(this));
    }
}
