package com.example.status.Service;

import i.E;
import i.H;

class IgDownloadStarter implements Runnable {
    final DownloadIGService service;

    IgDownloadStarter(DownloadIGService downloadIGService) {
        this.service = downloadIGService;
    }

    @Override
    public void run() {
        this.service.client = new E();
        H.a_2 builder = new H.a_2();
        builder.b(this.service.downloadUrl);
        // Asks the server for an unencoded body, so the bytes counted for progress are the file's
        // own bytes.
        builder.a("Accept-Encoding", "identity");
        builder.b();
        // Each request kind carries its own tag object.
        builder.a((Object) "c_dig");
        this.service.client.a(builder.a()).a(new IgDownloadCallback(this));
    }
}
