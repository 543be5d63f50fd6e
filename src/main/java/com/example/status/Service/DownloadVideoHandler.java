/*
 * Turns the two message codes used by DownloadVideoService's download and watermark steps into
 * notification changes. Code 1 carries a percent string and redraws the progress bar and label.
 * Code 2 takes the service out of the foreground and stops it.
 */
package com.example.status.Service;

import android.os.Handler;
import android.os.Message;

import com.rewardswin.R;

class DownloadVideoHandler implements Handler.Callback {
    final DownloadVideoService service;

    DownloadVideoHandler(DownloadVideoService downloadVideoService) {
        this.service = downloadVideoService;
    }

    @Override
    public boolean handleMessage(Message message) {
        // The text is parsed before the switch, so every message needs a numeric obj, which is why
        // stop messages carry "0". A progress of 0.456 arrives here as "45".
        int parseInt = Integer.parseInt(message.obj.toString());
        switch (message.what) {
            case 1:
                service.notificationViews.setProgressBar(R.id.progress, 100, parseInt, false);
                // VideoTaskListener sets isWatermarking while Mp4Composer reports progress, so the
                // label shows the watermark text then and the downloading text otherwise.
                if (service.isWatermarking) {
                    service.notificationViews.setTextViewText(R.id.nf_percentage, service.getResources().getString(R.string.watermark) +" (" + parseInt + " %)");
                } else {
                    service.notificationViews.setTextViewText(R.id.nf_percentage, service.getResources().getString(R.string.downloading) + " (" + parseInt + " %)");
                }
                service.notificationManager.notify(service.notificationId, service.notificationBuilder.build());
                break;
            case 2:
                service.stopForeground(false);
                service.stopSelf();
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well after this callback.
        return false;
    }
}
