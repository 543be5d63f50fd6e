package com.example.status.Service;

import i.E;
import i.H;

class VideoDownloadStarter implements Runnable {
    final DownloadVideoService service;

    VideoDownloadStarter(DownloadVideoService downloadVideoService) {
        this.service = downloadVideoService;
    }

    @Override
    public void run() {
        this.service.client = new E();
        H.a_2 builder = new H.a_2();
        builder.b(this.service.videoUrl);
        // Asks for an unencoded body, so progress counts are the file's own bytes.
        builder.a("Accept-Encoding", "identity");
        builder.b();
        // Each request kind carries its own tag. The client stays on the service after run
        // returns.
        builder.a((Object) "c_dv");
        this.service.client.a(builder.a()).a(new VideoDownloadCallback(this));
    }
}
