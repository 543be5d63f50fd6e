/*
 * Receives the media scanner's completion callback with the scanned path and its Uri; the handler
 * body is empty, so nothing runs on completion.
 */
package com.example.status.Activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

class ScanCompletedStatusDetailListener implements MediaScannerConnection.OnScanCompletedListener {
    final StatusDetail statusDetail;

    ScanCompletedStatusDetailListener(StatusDetail statusDetail) {
        this.statusDetail = statusDetail;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
