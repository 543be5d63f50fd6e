/*
 * Applies VideoUploadService's two message codes. Code 1 redraws the notification's progress bar
 * and upload_video label with the carried percent and reposts it. Code 2 leaves the foreground and
 * stops the service.
 */
package com.example.status.Service;

import android.os.Handler;
import android.os.Message;

import com.rewardswin.R;

class VideoUploadHandler implements Handler.Callback {
    final VideoUploadService service;

    VideoUploadHandler(VideoUploadService videoUploadService) {
        this.service = videoUploadService;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Each message must carry a numeric obj, so stop messages send "0" to get past this parse.
        int parseInt = Integer.parseInt(message.obj.toString());
        switch (message.what) {
            case 1:
                service.notificationViews.setProgressBar(R.id.progress, 100, parseInt, false);
                service.notificationViews.setTextViewText(R.id.nf_percentage, this.service.getResources().getString(R.string.upload_video) + " (" + parseInt + " %)");
                service.notificationManager.notify(service.notificationId, service.notificationBuilder.build());
                break;
            case 2:
                service.stopForeground(false);
                service.stopSelf();
                break;
        }
        return false;
    }
}
