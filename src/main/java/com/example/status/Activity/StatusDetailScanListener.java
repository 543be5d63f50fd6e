/*
 * A media scanner completion listener tied to a StatusDetail; its onScanCompleted does nothing, so
 * a finished scan has no effect here.
 */
package com.example.status.Activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

class StatusDetailScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final StatusDetail statusDetail;

    StatusDetailScanListener(StatusDetail statusDetail) {
        this.statusDetail = statusDetail;
    }

    @Override
    public void onScanCompleted(String str, Uri uri) {
    }
}
