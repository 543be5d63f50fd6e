/*
 * Receives MediaScannerConnection scan-completion callbacks for a DownloadIGService;
 * onScanCompleted has an empty body, so a finished scan changes nothing.
 */
package com.example.status.Service;

import android.media.MediaScannerConnection;
import android.net.Uri;

class IgMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final DownloadIGService service;

    IgMediaScanListener(DownloadIGService downloadIGService) {
        this.service = downloadIGService;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
