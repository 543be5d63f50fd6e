/*
 * Applies UIGServiceVideo's two message codes. Code 1 redraws the notification's progress bar and
 * label with the carried percent and reposts it. Code 2 leaves the foreground and stops the
 * service.
 */
package com.example.status.Service;

import android.os.Handler;
import android.os.Message;

import com.rewardswin.R;

class UIGVideoHandler implements Handler.Callback {
    final UIGServiceVideo service;

    UIGVideoHandler(UIGServiceVideo uIGServiceVideo) {
        this.service = uIGServiceVideo;
    }

    @Override
    public boolean handleMessage(Message message) {
        // A non-numeric obj would throw here, so stop messages also carry "0".
        int parseInt = Integer.parseInt(message.obj.toString());
        switch (message.what) {
            case 1:
                service.notificationViews.setProgressBar(R.id.progress, 100, parseInt, false);
                // The label uses the upload_image string, the same text UIGHandler shows.
                service.notificationViews.setTextViewText(R.id.nf_percentage, this.service.getResources().getString(R.string.upload_image) + " (" + parseInt + " %)");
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
