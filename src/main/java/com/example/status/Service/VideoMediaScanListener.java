/*
 * Receives MediaScannerConnection scan-completion callbacks for a DownloadVideoService;
 * onScanCompleted has an empty body, so a finished scan changes nothing.
 */
package com.example.status.Service;

import android.media.MediaScannerConnection;
import android.net.Uri;

class VideoMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final DownloadVideoService service;

    VideoMediaScanListener(DownloadVideoService downloadVideoService) {
        this.service = downloadVideoService;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
